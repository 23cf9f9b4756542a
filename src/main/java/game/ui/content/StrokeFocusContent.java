/*
 * Draws a component's client area in one of two looks, chosen by the owner's focus. With focus, it
 * paints square rectangles in the focus colours; without it, rounded outlines in the normal
 * colours. A colour of 0 skips its layer, and setStroke picks whether the focused inner layer is
 * outlined or filled. Style, width and colour all live on one shared Paint, so each branch sets
 * what it needs before drawing.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ui.Component;
import app.widget.Widget;

public class StrokeFocusContent extends Widget {

	private int inColor;

	private int outColor;

	private Paint paint = new Paint();

	private int focusInColor;

	private int focusOutColor;
	
	private boolean isStroke;

	public StrokeFocusContent(int inColor, int outColor, int focusInColor,
			int focusOutColor) {
		this.inColor = inColor;
		this.outColor = outColor;
		this.focusInColor = focusInColor;
		this.focusOutColor = focusOutColor;
	}

	@Override
	public void onDraw(Canvas canvas, Component owner) {
		Rect area = owner.clientArea();
		RectF floatArea = new RectF(area);

		if (owner.hadFocus()) {
			if (focusInColor != 0) {
				if (isStroke) {
					paint.setStyle(Style.STROKE);
					paint.setStrokeWidth(3);
				}else{
					paint.setStyle(Style.FILL);
				}
				paint.setColor(focusInColor);
				canvas.drawRect(area, paint);
			}

			if (focusOutColor != 0) {
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(3);
				paint.setColor(focusOutColor);
				// Inset by one pixel on every side so this border sits just inside the area's
				// edge.
				canvas.drawRect(area.left + 1, area.top + 1, area.right - 1,
						area.bottom - 1, paint);
			}
		} else {
			paint.setStyle(Style.STROKE);

			if (inColor != 0) {
				paint.setColor(inColor);
				canvas.drawRoundRect(floatArea, 2, 2, paint);
			}

			if (outColor != 0) {
				paint.setColor(outColor);
				// Grown by one pixel on every side so this outline surrounds the inner one.
				canvas.drawRoundRect(new RectF(floatArea.left - 1,
						floatArea.top - 1, floatArea.right + 1,
						floatArea.bottom + 1), 2, 2, paint);
			}
		}
	}

	public void setStroke(boolean isStroke) {
		this.isStroke = isStroke;
	}

}
