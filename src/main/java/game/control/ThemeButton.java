/*
 * A button built on a text label, with centred text, padding and a skin that picks one of three
 * drawables on each draw. It draws the invalid one when isValid is false, otherwise the pressed
 * one while pressed, otherwise the normal one. In this code isValid only changes how the button is
 * drawn, and the skin's size comes from the normal drawable.
 */
package game.control;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.game.app.R;

import app.ui.Component;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.Widget;

import game.ui.skin.XmlResManager;

/**
 * 主题色按钮
 */
public final class ThemeButton extends TextLabel {

    private boolean isValid = true;

    public ThemeButton() {
        // This literal string is shown as the label's text.
        this("theme_btn");
    }

    public ThemeButton(String text) {
        // Defaults to white text at size 16.
        this(text, 0xffffffff, 16);
    }

    public ThemeButton(String text, int color, int textSize) {
        super();

        // The resource ids are given in normal, pressed, invalid order.
        setSkin(new BtnSkin(R.drawable.m, R.drawable.n, R.drawable.l));
        setPadding(6, 4);
        setClipToContent(true);

        setTextColor(color);
        setText(text);
        setTextSize(textSize);
        setContentHAlign(HAlign.Center);
        setTouchable(true);
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public static class BtnSkin extends Widget {

        private Drawable normal_drawer = null;

        private Drawable pressed_drawer = null;
        
        private Drawable invalid_drawer = null;

        public BtnSkin(int nomal_resId, int pressed_resId, int invalid_resId) {

            this.normal_drawer = XmlResManager.load(nomal_resId);
            this.pressed_drawer = XmlResManager.load(pressed_resId);
            this.invalid_drawer = XmlResManager.load(invalid_resId);
            // Width uses the drawable's minimum width, while height uses its intrinsic height.
            width = normal_drawer.getMinimumWidth();
            height = normal_drawer.getIntrinsicHeight();
        }

        @Override
        public void onDraw(Canvas canvas, Component btn) {
        	// Because of this cast, the skin works only on ThemeButton components; any other
        	// component throws ClassCastException.
        	ThemeButton tbtn = (ThemeButton)btn;
        	if(!tbtn.isValid){
        		 invalid_drawer.setBounds(btn.actualArea());
                 invalid_drawer.draw(canvas);
        	}else if (btn.isOnPressed()) {
                pressed_drawer.setBounds(btn.actualArea());
                pressed_drawer.draw(canvas);
            } else {
                normal_drawer.setBounds(btn.actualArea());
                normal_drawer.draw(canvas);
            }
        }
    }
}
