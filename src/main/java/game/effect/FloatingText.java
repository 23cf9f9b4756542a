/*
 * Draws a text label that rises 1 pixel per onPlay call from (x, y), green at size 18 by default.
 */
package game.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.widget.Playable;

public class FloatingText implements Playable {
	private String text = null;
	private Paint paint = null;
	private int count = 0;
	private int x;
	private int y;
	
	public FloatingText (String text, int x, int y) {
		this(text, x, y, Color.GREEN, 18);
	}
	
	public FloatingText (String text, int x, int y, int color, int textSize) {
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
		// The post-increment compares the old count, so true is first returned on the 102nd call,
		// which draws at y - 101.
		return count++ > 100 ? true : false;
	}

}
