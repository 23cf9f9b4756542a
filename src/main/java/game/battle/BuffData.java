/*
 * A status-effect animation attached to a BattleActor. A positive buff ID creates the sprite.
 * Continued buffs keep being advanced until removed. One-shot buffs free the sprite when their
 * action ends and set isOver, so the actor's logic drops them.
 */
package game.battle;

import android.graphics.Canvas;

import game.res.animi.CSprite;

public class BuffData {
	private boolean continued; // Buff持续
	private boolean isDisplay;
	public boolean isOver;
	private int buffID; // buffID
	/**
	 * 0 draws at the actor's anchor; any other value draws at y - h, above the sprite.
	 */
	private byte position; // 闪现的位置，头顶或脚底
	private CSprite sprite;

	public BuffData(int buffID, byte type, boolean continued) {
		setBuffID(buffID, continued);
		position = type;
	}

	public int getBuffID() {
		return buffID;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void logic() {
		// Only one-shot buffs end here; continued ones stay until removeBuff.
		if (isDisplay && buffID > 0) {
			sprite.nextFrame(0);
			if (!continued) {
				if (sprite.isActionOver()) {
					sprite.free();
					sprite = null;
					isDisplay = false;
					isOver = true;
				}
			}
		}
	}

	public void paint(Canvas canvas, int x, int y, int h) {
		if (sprite != null && isDisplay) {
			if (position == 0) {
				sprite.paint(canvas, x, y, 0, 0, null);
			} else {
				sprite.paint(canvas, x, y - h, 0, 0, null);
			}
		}
	}

	public void setBuffID(int buffID, boolean continued) {
		this.continued = continued;
		this.buffID = buffID;
		// IDs of 0 or less create no sprite, and logic and paint skip them.
		if (buffID > 0) {
			sprite = new CSprite(buffID);
			if (continued) {
				sprite.setAction(0, 0, null);
			} else {
				sprite.setAction(0, 64, null);
			}
		}
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}
}
