/*
 * Loads drawables by resource id through the resources of the singleton controller's context.
 */
package game.ui.skin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.game.app.GameActivityController;

public class XmlResManager {

    public static Drawable load(int resId) {
        Resources res = GameActivityController.getInstance().getContext().getResources();
        return res.getDrawable(resId);
    }

}
