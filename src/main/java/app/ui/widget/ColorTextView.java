/*
 * Draws one line of rich text that RichTextParser splits into plain segments and tag segments,
 * where each tag has a matching command array in segmentColors. setText parses the text and caches
 * the segments and their total width. setTextSize recomputes line height and baseline from the
 * font metrics. onPaint walks the segments in order and applies each tag's color, underline or
 * strike-through command to the shared Paint before drawing the text that follows. width and
 * height come from a fixed pixel size, a percentage span of the parent, or the measured text plus
 * padding.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import app.layout.LayoutParams;
import app.text.RichTextParser;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;

import java.util.LinkedList;
import java.util.List;

/**
 * just view simple text
 * don't scroll etc
 */
public final class ColorTextView extends Component {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private HAlign align = HAlign.Left;

    private VAlign verticalAlign = VAlign.Center;

    /**
     * 当前文字.
     */
    private String text = "label";
    /**
     * Parallel to segmentColors: the n-th tag segment here uses segmentColors[n], which onPaint
     * consumes in order.
     */
    private String[] segments = null;
    private int[][] segmentColors = null;

    /**
     * Set by setTextSize: lineHeight is font bottom minus top, and baseline is the descent below
     * the drawing baseline.
     */
    private int textWidth, lineHeight, baseline;

    private int textColor = Color.WHITE;

    public ColorTextView() {
        this("");
    }

    private ColorTextView(String text) {
        this(text, Color.BLACK, 16);
    }

    public ColorTextView(String text, int color, int size) {
        this.textColor = color;
        setText(text);
        setTextSize(size);
        setClipToContent(true);
    }

    /**
     * Tags are found by reference identity with RichTextParser.TAG, so only parser-produced tag
     * entries are skipped. The int += float step truncates the running sum after each segment.
     */
    private int measureSegments() {
        int w = 0;
        for (String seg : segments) {
            if (seg != RichTextParser.TAG) {
                w += paint.measureText(seg);
            }
        }
        return w;
    }

    public final void resetColor() {
        // 0xFFFFFF00 is opaque yellow in Android's ARGB packing.
        textColor = 0xFFFFFF00;
    }

    public final void setTextSize(int textSize) {
        // Paint stores size as a float; metrics, width and layout are redone only when the size
        // really changes.
        if (textSize != paint.getTextSize()) {
            paint.setTextSize(textSize);

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // top is negative, so with top -20 and bottom 5 the line is 25 high and the baseline
            // sits 5 above its bottom.
            this.lineHeight = fontMetrics.bottom - fontMetrics.top;
            this.baseline = fontMetrics.bottom;
            textWidth = measureSegments();

            LayoutParams lp = getLayout();
            // Only fill layouts size themselves from the text, so only they need a new layout
            // pass.
            if (lp.fillWidth || lp.fillHeight) {
                requestLayout();
            }
        }
    }

    public final void setTextAlign(HAlign align) {
        this.align = align;
    }

    public final synchronized void setText(String text) {
        if (text == null)
            text = "";
        // Unchanged text keeps the parsed segments and avoids a needless relayout.
        if (text == this.text || text.equals(this.text))
            return;

        this.text = text;

        List segList = new LinkedList();
        List arrList = new LinkedList();

        // Fills segList with strings and arrList with int[] commands, one per tag segment.
        RichTextParser.parse(this.text, segList, arrList);

        String[] segments = new String[segList.size()];
        segList.toArray(segments);
        int[][] segmentColors = new int[arrList.size()][];
        arrList.toArray(segmentColors);

        this.segments = segments;
        this.segmentColors = segmentColors;

        textWidth = measureSegments();

        // Only width depends on the text, so fillHeight alone does not trigger layout.
        if (getLayout().fillWidth) {
            requestLayout();
        }
    }

    @Override
    public final int height() {
        int height = 0;
        // A fixed pixel height wins. Otherwise spanY is a percentage of the parent's client height
        // less vertical margins, e.g. (400 - 10 - 10) * 50 / 100 = 190.
        if (this.px_h != 0) {
            height = this.px_h;
        } else {
            LayoutParams lp = getLayout();
            if (lp.spanY > 0) {
                if (parent != null) {
                    height = (parent.clientArea().height() - lp.margin.top - lp.margin.bottom) * lp.spanY / 100;
                }
            } else if (lp.fillHeight) {
                // fillHeight sizes to one text line plus vertical padding. With no span, no parent
                // or no fill the height is 0.
                height = lineHeight + lp.padding.top + lp.padding.bottom;
            }
        }

        return height;
    }

    @Override
    protected final void onPaint(Canvas canvas) {
        Rect actualRect = actualArea();

        if (skin != null) {
            // The skin is drawn first, so the text paints over it.
            skin.onDraw(canvas, this);
        }

        // 根据对齐方式决定文字开始绘制的Ｘ坐标
        int x;
        switch (align) {
            case Center:
                // Centers the measured width, e.g. left 0, right 200, width 80 gives x = 60.
                x = (actualRect.left + actualRect.right - this.textWidth) >> 1;
                break;
            case Left:
                x = actualRect.left;
                break;
            case Right:
                x = actualRect.right - this.textWidth;
                break;
            default:
                x = 0;
                break;
        }

        // 根据对齐方式决定文字开始绘制的Ｙ坐标
        int y;
        switch (verticalAlign) {
            case Center:
                // Gives the bottom of a vertically centered line, e.g. top 0, bottom 100,
                // lineHeight 20 gives 60.
                y = (actualRect.top + actualRect.bottom + lineHeight) >> 1;
                break;
            case Top:
                y = actualRect.top + lineHeight;
                break;
            case Bottom:
                y = actualRect.bottom;
                break;
            default:
                y = 0;
                break;
        }
        // Converts the line's bottom into the drawText baseline by lifting it by the descent.
        y -= baseline;

        // Holds the color to restore on 'r'; only one earlier color is remembered, so nested color
        // tags do not stack.
        int lasttextColor = textColor;
        paint.setColor(textColor);
        int idx = 0;
        for (final String seg : segments) {
            if (seg == RichTextParser.TAG) {
                int[] e = segmentColors[idx++];
                switch (e[0]) {
                    // Saves the color in use, then switches to the color given in e[1].
                    case '#':
                        lasttextColor = paint.getColor();
                        paint.setColor(e[1]);
                        break;
                    case 'r':
                        paint.setColor(lasttextColor);
                        break;

                    case 'u':
                        // Underline and strike-through toggle on the Paint field, so they stay in
                        // effect for every later segment until toggled again.
                        paint.setUnderlineText(!paint.isUnderlineText());
                        break;

                    case 'x':
                        paint.setStrikeThruText(!paint.isStrikeThruText());
                        // 继续执行default, 同样记录日志

                    default:
                        // 其它指令待实现
                        Log.d(this.getClass().getName(), "order not implement:" + e[0]);
                        break;
                }
            } else {
                canvas.drawText(seg, x, y, paint);
                // Advances by the drawn segment's width so the next segment starts where this one
                // ends.
                x += paint.measureText(seg);
            }
        }
    }

    @Override
    public final int width() {
        int width = 0;

        // Mirrors height(): fixed width, then spanX percent of the parent's client width less
        // horizontal margins, then text width plus horizontal padding under fillWidth, else 0.
        if (px_w != 0) {
            width = px_w;
        } else {
            LayoutParams lp = getLayout();
            if (lp.spanX > 0) {
                if (parent != null) {
                    width = (parent.clientArea().width() - lp.margin.left - lp.margin.right) * lp.spanX / 100;
                }
            } else if (lp.fillWidth) {
                width = textWidth + lp.padding.left + lp.padding.right;
            }
        }

        return width;
    }

}
