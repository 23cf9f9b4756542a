/*
 * A text label with a background skin chosen by state: the disabled skin when disabled, otherwise
 * the pressed or normal skin, drawn before the label text. Class-wide default skins are copied
 * into each button when it is built.
 */
package app.ui.widget;

import android.graphics.Canvas;

import app.widget.HAlign;
import app.widget.Widget;

/**
 * 字符按钮窗体
 */
public final class TextButton extends TextLabel {
    /**
     * Read only in the constructors, so setDefaultSkins affects buttons created after the call,
     * not existing ones.
     */
    private static Widget defaultNormalSkin;  // 默认皮肤
    private static Widget defaultPressedSkin; // 默认按下按钮皮肤
    private static Widget defaultDisabledSkin; // 默认不可用按钮皮肤

    private Widget normalSkin = null;
    private Widget pressedSkin = null;
    private Widget disabledSkin = null;

    /**
     * Selects the disabled skin in onPaint; nothing else in this class reads it.
     */
    private boolean enabled = true; // 按钮标记

    public TextButton() {
        // Only this constructor makes the button touchable; the others leave it as TextLabel sets
        // it.
        super("", -1, 18);
        this.setTouchable(true);

        // 外观皮肤
        this.normalSkin = defaultNormalSkin;
        this.pressedSkin = defaultPressedSkin;
        this.disabledSkin = defaultDisabledSkin;
    }

    public TextButton(String text) {
        super(text, -1, 18);

        // 外观皮肤
        this.normalSkin = defaultNormalSkin;
        this.pressedSkin = defaultPressedSkin;
        this.disabledSkin = defaultDisabledSkin;
    }

    /**
     * Centers the text horizontally; the one-argument constructor does not.
     */
    public TextButton(String text, int color, int textSize) {
        super(text, color, textSize);
        this.setContentHAlign(HAlign.Center);

        // 外观皮肤
        this.normalSkin = defaultNormalSkin;
        this.pressedSkin = defaultPressedSkin;
        this.disabledSkin = defaultDisabledSkin;
    }

    public final static void setDefaultSkins(Widget normalSkin,
                                      final Widget pressedSkin,
                                      final Widget disabledSkin) {
        defaultNormalSkin = normalSkin;
        defaultPressedSkin = pressedSkin;
        defaultDisabledSkin = disabledSkin;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setSkins(Widget normal, Widget pressed, Widget disabled) {
        this.normalSkin = normal;
        this.pressedSkin = pressed;
        this.disabledSkin = disabled;
    }

    /**
     * Any skin may be null, in which case only the text is drawn for that state.
     */
    @Override
    public final void onPaint(Canvas g) {
        // 绘制皮肤
        if (this.enabled) {
            if (this.isOnPressed()) {
                if (this.pressedSkin != null) {
                    this.pressedSkin.onDraw(g, this);
                }
            } else {
                if (this.normalSkin != null) {
                    this.normalSkin.onDraw(g, this);
                }
            }
        } else {
            if (this.disabledSkin != null) {
                this.disabledSkin.onDraw(g, this);
            }
        }

        // 调用父类方法
        super.onPaint(g);
    }

    @Override
    public final void setText(String src) {
        // Re-centers after every text change, which also centers buttons built by constructors
        // that did not.
        super.setText(src);
        this.setContentHAlign(HAlign.Center);
    }
}
