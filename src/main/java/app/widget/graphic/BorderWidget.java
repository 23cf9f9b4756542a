/*
 * Draws selected edges of the host's actual area as straight lines, one line for each set bit of
 * sides.
 */
package app.widget.graphic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.Widget;

/** 边框 */
public final class BorderWidget extends Widget
{
    /**
     * The default is white, 2 pixels wide, with sides 10 = 2|8, so only the top and bottom edges
     * are drawn.
     */
    public BorderWidget() {this(Color.WHITE, 2, 10);}
    public BorderWidget(int color, int strokeWidth, int sides)
    {
        super();
        this.sides = (byte)sides;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
    private byte sides;                                    //边框显示哪些边：1 左, 2 上, 4 右, 8 下
    private int strokeWidth, color;                        //宽和颜色
    
    @Override
    public final void onDraw(Canvas canvas, Component host)
    {
        final Rect rect = host.actualArea();
        // A new Paint is made on each draw, so instances share no paint state. Each line is
        // centered on its edge, with half the stroke falling outside the area.
        final Paint paint = new Paint();
        paint .setColor(color);
        paint.setStrokeWidth(strokeWidth);
        
        if( (sides & 1) != 0)
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
        if( (sides & 2) != 0)
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
        if( (sides & 4) != 0)
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        if( (sides & 8) != 0)
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
    }
}
