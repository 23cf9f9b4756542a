/*
 * Static helpers that draw a string relative to a given point and return its width in pixels. They
 * reuse three shared Paint objects: each call sets size and color, draws, then restores the
 * previous text size, while color and style stay as set. drawText aligns by whole-line font
 * metrics and drawTextWithPaint by the glyph bounds of the actual string. drawOutlinedText calls
 * drawTextWithPaint twice.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** 在指定位置绘制一串字符 */
public final class TextDrawer
{
    private static Paint textPaint   = new Paint(Paint.ANTI_ALIAS_FLAG),
                         fillPaint   = new Paint(Paint.ANTI_ALIAS_FLAG),
                         strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public static final int drawText(Canvas canvas,String text,int left,int top,HAlign hAlign,VAlign vAlign,int color,int textSize)
    {
        int width;
        final float size = textPaint.getTextSize();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        width = (int)textPaint.measureText(text);

        final Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        final int Height = fontMetrics.bottom - fontMetrics.top;
        final int baseline = fontMetrics.bottom;

        switch(hAlign)
        {
            case Center:
                left -= width >> 1;
                break;
            case Right:
                left -= width;
                break;
        }

        // Turns the given y into a baseline. With metrics top -15 and bottom 4, Height is 19: Top
        // gives y+15 so the line's top sits at y, Center gives y+5, and Bottom gives y-4 so the
        // line's bottom sits at y.
        switch (vAlign) {
        case Center:
        	top += (Height >> 1) - baseline;
            break;
        case Top:
            top += Height - baseline;
            break;
        case Bottom:
            top -= baseline;
        }

        canvas.drawText(text, left, top, textPaint);
        textPaint.setTextSize(size);
        return width;
    }
    
    /** 绘制带边框的文字 */
    public static final int drawOutlinedText(Canvas canvas,String text,int left,int top,HAlign hAlign,VAlign vAlign,int textColor,int fillColor,int textSize)
    {
        final float size = fillPaint.getTextSize();

        fillPaint.setTextSize(textSize);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setTextSize(textSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(textColor);
        strokePaint.setStrokeWidth(4.0f);

        int width;
        Rect rect = new Rect();
        // Width comes from the fill paint's glyph bounds at the new size, and the returned value
        // adds 2 pixels to it.
        fillPaint.getTextBounds(text, 0, text.length(), rect);
        width = rect.width();
        // The stroke is drawn first so the fill covers the inner half of the 4-pixel outline.
        drawTextWithPaint(canvas, text, left, top, hAlign, vAlign, strokePaint);
        drawTextWithPaint(canvas, text, left, top, hAlign, vAlign, fillPaint);
        fillPaint.setTextSize(size);
        strokePaint.setTextSize(size);

        return width + 2;                                          //返回所占宽度
    }
    
    /** 精确的绘制文字 */
    public static final int drawTextWithPaint(Canvas canvas,String text,int left,int top,
                                                HAlign hAlign,VAlign vAlign,Paint paint)
    {
        int width;

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        width = rect.width();

        switch(hAlign)
        {
            case Center:
                left -= width >> 1;
                break;
            case Right:
                left -= width;
                break;
        }

        // Uses the glyph box of this string: Top lowers the baseline by the full box height and
        // Center by half of it, while Bottom keeps y as the baseline.
        switch (vAlign) {
            case Center:
                top += rect.height() >> 1;
                break;
            case Top:
                top += rect.height();
                break;
        }

        canvas.drawText(text, left, top, paint);
        return width;
    }

    /**
     * Only the plain-text paint is reset; the fill and stroke paints keep their sizes.
     */
    public static final void resetPaint()
    {
        textPaint.setTextSize(16);
    }
    
    /** 在指定位置下方绘制文字 */
    public static final void drawTextBelow(Canvas canvas,String text,int left,int top,int color,int textSize)
    {
        final float size = textPaint.getTextSize();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);

        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);

        // The baseline is placed one glyph-box height below top, so the text hangs beneath the
        // given point.
        canvas.drawText(text, (int)left, (int)(top + rect.height()), textPaint);
        textPaint.setTextSize(size);
    }
}
