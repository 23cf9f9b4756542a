/*
 * Paints a component's actual area as a rounded rectangle with corner radius 2: first an optional
 * fill, then an optional outline, each skipped when its colour is 0. One Paint serves both passes,
 * so style and colour are set again before each draw.
 */
package game.ui.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ui.Component;
import app.widget.Widget;

public class StrokeContent extends Widget {

	public static final int COLOR_LINE = 0xff5d482c;
	
	private int inColor;
	
	private int outColor;
	
	private Paint paint = new Paint();
	
	public StrokeContent(int inColor, int outColor) {
		this.inColor = inColor;
		this.outColor = outColor;
		paint.setStrokeWidth(1f);
	}
	
	public StrokeContent(int inColor, int outColor, int widthLine) {
		this.inColor = inColor;
		this.outColor = outColor;
		paint.setStrokeWidth(widthLine);
	}
	

	@Override
	public void onDraw(Canvas canvas, Component owner) {
		Rect area = owner.actualArea();
		RectF floatArea = new RectF(area);
		
		if (inColor != 0) {
			paint.setStyle(Style.FILL);
			paint.setColor(inColor);
			canvas.drawRoundRect(floatArea, 2, 2, paint);
		}
		
		if (outColor != 0) {
			paint.setStyle(Style.STROKE);
			paint.setColor(outColor);
			// The outline's right and bottom edges are pulled in by one pixel so it stays within
			// the area.
			canvas.drawRoundRect(new RectF(area.left, area.top, area.right - 1, area.bottom - 1), 2, 2, paint);
		}
	}

}
