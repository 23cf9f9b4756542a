/*
 * Widget that plays a CSprite animation. The constructor loads the sprite, selects an action and
 * sizes the widget from the bounding box of frame 0. onDraw turns the alignment into an anchor
 * point inside the host's client area, and each update call advances the sprite by one frame.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import game.res.animi.CSprite;

public class AnimContent extends Widget {

	public CSprite sprite = null;
	
	public AnimContent(int resId, int action){
		sprite = new CSprite(resId);
		sprite.setAction(action, 0, null);
		sprite.getNewColBox(0);
		// abs keeps the size positive whichever corner of the box comes first.
		width = Math.abs(sprite._bBoxNow[2] - sprite._bBoxNow[0]);
		height = Math.abs(sprite._bBoxNow[3] - sprite._bBoxNow[1]);
		setAlign(HAlign.Center, VAlign.Center);
	}
	
	/* (non-Javadoc)
	 * @see app.widget.Widget#onDraw(android.graphics.Canvas, app.ui.Component)
	 */
	@Override
	public void onDraw(Canvas canvas, Component host) {
		Rect clientArea = host.clientArea();
		if (clientArea.isEmpty()) return;
		int x = 0, y = 0;
		switch (hAlign) {
			case Center:
				x = clientArea.centerX();
				break;
			case Left:
				x = clientArea.left;
				break;
			case Right:
				x = clientArea.right;
				break;
		}
		switch (vAlign) {
			case Center:
				// For centred alignment, y is the bottom edge of a box centred vertically. With
				// top 0, bottom 100 and height 40, y is (0 + 100 + 40) >> 1 = 70.
				y = (clientArea.top + clientArea.bottom + height) >> 1;
				break;
			case Top:
				y = clientArea.top + height ;
				break;
			case Bottom:
				y = clientArea.bottom ;
				break;
		}
		sprite.paint(canvas, x, y, 0, 0, null);
	}
	
	/**
	 * 更新Content（动画）
	 */
	@Override
	public void update(){
		sprite.nextFrame(0);
	}

}
