/*
 * Button skin built from two resource drawables. The pressed drawable is drawn while the target
 * reports it is pressed, and the normal one otherwise. Each is stretched to the target's area on
 * every draw.
 */
package game.ui.skin;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.ui.Component;
import app.widget.Widget;

public class XmlBtnSkin extends Widget {

    private Drawable normal_drawer = null;
    private Drawable pressed_drawer = null;

    public XmlBtnSkin(int normal_res_id, int pressed_res_id) {
        normal_drawer = XmlResManager.load(normal_res_id);
        pressed_drawer = XmlResManager.load(pressed_res_id);
        // The size comes from the normal drawable only: width from its minimum width and height
        // from its intrinsic height.
        width = normal_drawer.getMinimumWidth();
        height = normal_drawer.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas canvas, Component target) {
        if (target.isOnPressed()) {
            pressed_drawer.setBounds(target.actualArea());
            pressed_drawer.draw(canvas);
        } else {
            normal_drawer.setBounds(target.actualArea());
            normal_drawer.draw(canvas);
        }
    }

}
