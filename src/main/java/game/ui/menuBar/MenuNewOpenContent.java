/*
 * Draws an animated new-function marker as an icon's content, above the icon (TOP) or below it
 * (BOTTOM). The sprite is chosen and measured once in the constructor. Each onDraw paints it
 * against the host's client area and then advances one frame.
 */
package game.ui.menuBar;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.widget.Widget;
import app.ui.Component;

import game.res.animi.CSprite;

/** 菜单新开 */
public class MenuNewOpenContent extends Widget {
	public static final byte TOP = 0;//上新开
	public static final byte BOTTOM = 1;//下新开
	private CSprite sprite;
	private int height;
	
	private byte type;
	public MenuNewOpenContent(byte type) {
		this.type = type;
		switch (type) {
		case TOP:
			this.sprite = new CSprite(220);
			break;
		case BOTTOM:
			this.sprite = new CSprite(221);
			break;
		}
		this.sprite.setAction(0, 0, null);
		this.sprite.getNewColBox(0);
		// The absolute gap between entries 1 and 3 of the current box. BOTTOM drawing shifts the
		// sprite down by this amount.
		this.height = Math.abs(this.sprite._bBoxNow[3] - this.sprite._bBoxNow[1]);
	}
	@Override
	public void onDraw(Canvas canvas, Component host) {
		Rect pos = host.clientArea();
		switch (type) {
		case TOP:
			sprite.paint(canvas, pos.centerX(), pos.top, 0, 0, null);
			break;
		case BOTTOM:
			sprite.paint(canvas, pos.centerX(), pos.bottom + height, 0, 0, null);
			break;
		}
		// Advancing on every paint means the animation runs at the redraw rate.
		sprite.nextFrame(0);
	}
}
