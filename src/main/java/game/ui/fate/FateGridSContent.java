/*
 * Draws one 64 by 64 fate grid: a shared lock image for a state-1 grid, otherwise the animated
 * sprite of the grid's item, advanced one frame per update.
 */
package game.ui.fate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import model.item.ItemGrid;

import app.ui.Component;
import app.widget.Widget;

import game.res.ResManager;
import game.res.animi.CSprite;

class FateGridSContent extends Widget {
	/**
	 * Loaded by setFate the first time a state-1 grid is set, and shared by all grids after that.
	 */
	static Bitmap lockImg = null;
	ItemGrid fate = null;
	byte location = 0;
	CSprite sprite = null;

	FateGridSContent(ItemGrid fate, byte location) {
		setFate(fate);
		this.location = location;
		this.width = 64;
		this.height = 64;
	}

	@Override
	public void onDraw(Canvas canvas, Component c) {
		if (fate != null) {
			Rect clientArea = c.clientArea();
			// state 1 is a locked grid
			if (fate.getState() == 1) {
				canvas.drawBitmap(lockImg, null, clientArea, null);
			} else if (sprite != null) {
				sprite.paint(canvas, clientArea.centerX(), clientArea.centerY(), 0, 0, null);
			}
		}
	}

	void setFate(ItemGrid fate) {
		// A null grid is ignored, leaving the previous grid and sprite in place.
		if (fate != null) {
			if (fate.getState() == 1) {
				sprite = null;
				if (lockImg == null) {
					lockImg = ResManager.loadBitmap_ImgUi(117);
				}
			} else if (fate.getItem() != null) {
				// A new sprite is made for the item's sprite id on every call.
				sprite = new CSprite(fate.getItem().getSpriteId());
				sprite.setAction(0, 0, null);
			} else {
				sprite = null;
			}
			this.fate = fate;
		}
	}

	@Override
	public void update() {
		if (sprite != null) {
			sprite.nextFrame(0);
		}
	}
}
