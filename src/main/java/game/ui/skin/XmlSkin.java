/*
 * Focus-dependent skin holding two resource drawables. When the target has focus the selected
 * drawable is drawn, otherwise the normal one, and each is fitted to the target's area on every
 * draw. Instances are made only through load.
 */
package game.ui.skin;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.ui.Component;
import app.widget.Widget;

public final class XmlSkin extends Widget {

    private Drawable normal_drawer = null;
    private Drawable select_drawer = null;

    public static XmlSkin load(int xml_res_id) {
        // A single id uses the same drawable for both states, so focus makes no visible change.
        return XmlSkin.load(xml_res_id, xml_res_id);
    }

    public static XmlSkin load(int normal_res_id, int selected_res_id) {
        return new XmlSkin(normal_res_id, selected_res_id);
    }

    private XmlSkin(int normal_res_id, int selected_res_id) {
        normal_drawer = XmlResManager.load(normal_res_id);
        select_drawer = XmlResManager.load(selected_res_id);
        // The widget size comes from the normal drawable alone, even when the selected drawable
        // has different dimensions.
        width = normal_drawer.getMinimumWidth();
        height = normal_drawer.getIntrinsicHeight();
    }

    @Override
    public final void onDraw(Canvas canvas, Component target) {
        if (target.hadFocus()) {
            select_drawer.setBounds(target.actualArea());
            select_drawer.draw(canvas);
        } else {
            normal_drawer.setBounds(target.actualArea());
            normal_drawer.draw(canvas);
        }
    }

}
