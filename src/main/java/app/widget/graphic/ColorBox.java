/*
 * Fills the host's actual area with one of two colors, depending on whether the host has focus.
 */
package app.widget.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import app.ui.Component;
import app.widget.Widget;

/** 纯色矩形 */
public final class ColorBox extends Widget
{
    private int normalColor, focusedColor;      //未获焦点和获得焦点时的填充颜色
    /**
     * Static, so one Paint serves all boxes; its color is set right before each fill.
     */
    private static final Paint paint = new Paint();
    public ColorBox(int color) { this(color, color);}      //构造函数
    public ColorBox(int normalColor, int focusedColor)
    {
        super();
        this.normalColor = normalColor;
        this.focusedColor = focusedColor;
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    public final void onDraw(Canvas canvas, Component host)
    {
        assert (host != null) : Log.e(toString(), "host == null");
        if(host.hadFocus()) {
            // A color of 0 is fully transparent, so drawing is skipped.
            if(focusedColor != 0) {
                paint.setColor(focusedColor);
                canvas.drawRect(host.actualArea(), paint);
            }
        } else {
            if(normalColor != 0) {
                paint.setColor(normalColor);
                canvas.drawRect(host.actualArea(), paint);
            }
        }
    }
}
