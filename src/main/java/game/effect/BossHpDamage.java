/*
 * Draws a text label that rises 2 pixels per onPlay call from (x, y); the short constructor uses
 * green text at size 18.
 */
package game.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.widget.Playable;

public class BossHpDamage  implements Playable {
	private String text = null;
	private Paint paint = null;
	private int count = 0;
	private int x;
	private int y;
	
	public BossHpDamage (String text, int x, int y) {
		this(text, x, y, Color.GREEN, 18);
	}
	
	public BossHpDamage (String text, int x, int y, int color, int textSize) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setColor(color);
		this.paint.setTextSize(textSize);
	}

	@Override
	public int getPlayPriority() {
		return 0;
	}

	@Override
	public boolean onPlay(Canvas c) {
		c.drawText(text, x, y - count, paint);
		// count goes 2, 4, and so on, so the 51st call sees 102 and returns true, after drawing at
		// y - 100.
		count += 2;
		return count > 100 ? true : false;
	}

}
