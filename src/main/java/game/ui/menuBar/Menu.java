/*
 * A square icon panel of side MENU_SIZE with a small yellow count badge in its top-left corner,
 * kept hidden until setLabCount shows it. createMenu is the factory that every bar uses. id and
 * isNew are plain values read and written through accessors.
 */
package game.ui.menuBar;

import android.graphics.Color;

import com.game.app.R;

import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.Panel;
import app.ui.widget.TextLabel;

import game.ui.skin.XmlSkin;

public class Menu extends Panel {
    
    private TextLabel lab_count;
    /**
     * Side length of one icon. Every bar's width formula adds its own spacing to this value.
     */
    public static final byte MENU_SIZE = 54;
    private short id;
    private boolean isNew;
    
    public static Menu createMenu(short id) {
        Menu menu = new Menu();
        menu.setSize(MENU_SIZE, MENU_SIZE);
        menu.lab_count = new TextLabel(" ", Color.YELLOW, 18);
        menu.lab_count.setSize(36, 27);//行字固定
        // The negative margins push the badge slightly past the icon's top-left corner.
        menu.lab_count.setMargin(-6, -5, 0, 0);
        menu.lab_count.setSkin(XmlSkin.load(R.drawable.eh));
        menu.lab_count.setContentHAlign(HAlign.Center);
        menu.lab_count.setContentVAlign(VAlign.Center);
        menu.addChild(menu.lab_count);
        menu.lab_count.setVisible(false);
        return menu;
    }
    
    public short getId() {
    	return id;
    }

    public boolean isNew() {
		return isNew;
	}
    
    public void setId(short id) {
    	this.id = id;
    }
    
    /**
     * Callers hide the badge by passing false with a single space as the text.
     */
    public void setLabCount(boolean show, String msg) {
        lab_count.setVisible(show);
        lab_count.setText(msg);
    }
    
    public void setNew(boolean isNew) {//New
		this.isNew = isNew;
	}
}
