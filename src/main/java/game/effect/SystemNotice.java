/*
 * Shows an outlined message, centred across the render area and one third of the way down, on the
 * top effect layer. show builds a notice whose closeTime is now plus duration milliseconds. onPlay
 * redraws it on each call and returns true once that time has passed.
 */
package game.effect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.widget.EffectLayer;
import app.ui.dispatch.UiRoot;
import app.widget.Playable;

public final class SystemNotice implements Playable {


	private SystemNotice(String message, int duration) {
		super();
		this.text = message;
		this.closeTime  = System.currentTimeMillis() + duration;
		
		this.mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mTextPaint.setTextSize(22);
		this.mTextPaint.setColor(Color.WHITE);
		this.mTextPaint.setStyle(Paint.Style.FILL);
		
		this.mTextPaintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.mTextPaintOutline.setStyle(Paint.Style.STROKE);
		this.mTextPaintOutline.setTextSize(22);
		this.mTextPaintOutline.setColor(0xff044106);
		this.mTextPaintOutline.setStrokeWidth(4);
	}

	public static final void show (String message, int duration) {
		// A null or empty message adds nothing.
		if (message != null && message.length() > 0) {
			UiRoot.getInstance();
			UiRoot.setLayerMode(new SystemNotice(message, duration), EffectLayer.Layer.top);
		}
	}
	
	@Override
	public final int getPlayPriority() {
		return 0;
	}

	@Override
	public final boolean onPlay(Canvas c) {
		if (c  != null) {
			final Rect r = UiRoot.getInstance().getRenderArea();
			final int x, y;
			// With a render area at top 0, height 480 and width 800, and text 120 pixels wide, y
			// is 160 and x is 400 - 60 = 340.
			y = r.top + (r.height() / 3);
			Rect textbounds = new Rect();
			this.mTextPaintOutline.getTextBounds(text, 0, text.length() ,textbounds);
			x = r.centerX() - (textbounds.width() >> 1);
			// The 4-pixel dark stroke is drawn first so the white fill covers its inner half and
			// leaves an outline.
			c.drawText(text, x, y, mTextPaintOutline);
			c.drawText(text, x, y, mTextPaint);
		}
		// The time check runs even when no canvas is given.
		return System.currentTimeMillis() > closeTime;
	}
	
	private String text = null;
	private Paint mTextPaintOutline;
	private Paint mTextPaint;
	private long closeTime  = 0 ;
	
}
