/*
 * Draws one line of text inside the host's client area, aligned by hAlign and vAlign and
 * optionally outlined. measure caches pixel width, line height and descent whenever the text or
 * size changes; color, outline and underline settings do not remeasure. onDraw finds the bottom of
 * the aligned line box, then subtracts the descent to get the baseline.
 */
package app.widget.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.Component;
import app.widget.Widget;

/** 在指定区域内绘制一串字符 */
public final class TextLabel extends Widget
{
    private byte strokeWidth = 4;                 //边框宽度
    /**
     * Holds the font metrics bottom, the distance from baseline to line bottom, which onDraw
     * subtracts.
     */
    private int baseline;
    private String text = null;                   //待显示的文字
    private int strokeColor = Color.BLACK;
    private boolean outlined;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    private final int initialColor = Color.BLACK;

    public  TextLabel() {this("text");}
    public  TextLabel(String text){this(text,(byte)0);}
    public TextLabel(String text,byte style)
    {
        paint.setColor(Color.WHITE);
        this.text = text;
        measure();                          //测量文字所占的位置
        // The size is set to 16 and measured again so the cached width and height match that size.
        paint.setTextSize(16f);             //采用默认大小
        measure();                          //测量文字所占的位置
    }
    //测量文字所占的位置
    private final void measure()
    {
        final Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        height = fontMetrics.bottom - fontMetrics.top;
        baseline = fontMetrics.bottom;
        // Rounded to nearest: 41.6 becomes 42.
        width = (int)(paint.measureText(text) + 0.5);
    }
    public final String getText(){return text;}
    
    public final void setTextColor(int color){paint.setColor(color);}
    public final void setText(String t)
    {
        text = t;
        measure();
    }
    public final void setOutlined(boolean outlined){this.outlined = outlined;}
    public final void setUnderlined()
    {
        paint.setUnderlineText(true);
    }  //设置文字加下划线
    public final void setStrokeColor(int color){strokeColor = color;}
    public final void setTextSize(int textSize)
    {
        paint.setTextSize(textSize);
        measure();
    }
    
    @Override
    public final void onDraw(Canvas canvas, Component host)
    {
        // Uses clientArea rather than the actualArea the graphic widgets draw into.
        Rect rect = host.clientArea();
        if(rect.isEmpty())return;
        int left, top;

        switch(hAlign)
        {
            case Right:
                left = rect.right - this.width;
                break;
            case Center:
                left = ((rect.left + rect.right - width) >> 1);
                break;
            default:
                left = rect.left;
        }
        switch(vAlign) {
            case Center:
            	// E.g. area 0..40 and height 20 give 30, so the line box spans 10..30.
            	top = ((rect.top + rect.bottom + height) >> 1);
                break;
            case Top:
                top = rect.top + height;
                break;
            case Bottom:
                top = rect.bottom;
                break;
            default:
                top = 0;
        }
        
        // With a descent of 5, a box bottom of 30 becomes baseline 25.
        top -= baseline;
        
        // The outline is drawn first with a fresh stroke paint at the current size, so the fill
        // sits on top.
        if(this.outlined)
        {
            Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outlinePaint.setTextSize(paint.getTextSize());
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(strokeColor);
            outlinePaint.setStrokeWidth(strokeWidth);
            canvas.drawText(text,left,top,outlinePaint);
        }
        canvas.drawText(text, left, top, paint);
    }
}
