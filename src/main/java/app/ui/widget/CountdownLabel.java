/*
 * A label that shows the time left until an end time, refreshed on each update call. update
 * recomputes remaining from the clock and fires onFinish once when it reaches zero. The inner skin
 * formats remaining with formatDuration, adds the optional suffix, and draws it with a black
 * outline under the colored text. Every instance shares one static outline Paint.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.layout.LayoutParams;
import app.ui.Component;
import app.action.ClickAction;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

public final class CountdownLabel extends Component {
    /**
     * Static, so every instance shares it; onDraw resets its size and style before each use
     * because another label's setFontSize may have changed them.
     */
    private static Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CountdownSkin label = null;
    private ClickAction onFinish;
    private long remaining;
    private long endTime;
    private boolean finished;

    public CountdownLabel() {
        this.label = new CountdownSkin();
        this.label.setVAlign(VAlign.Center);

        this.setContent(this.label);
    }

    /**
     * The byte argument only selects this overload; the end time is now, so remaining starts at
     * zero or just below and the first update fires onFinish.
     */
    public CountdownLabel(byte zero) {
        this(0L + System.currentTimeMillis());
    }

    private CountdownLabel(long endTime) {
        this();
        this.endTime = endTime;
        this.remaining = endTime - System.currentTimeMillis();
        this.finished = false;
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, dropping leading zero units: 3725000
     * ms gives 3725 s, then 62 min 5 s, then 1小时2分5秒; 65000 gives 1分5秒, 999 gives 0秒 and negatives
     * give an empty string. A null argument throws NullPointerException on unboxing.
     */
    public static String formatDuration(Long miSeconds) {
        String text;
        if (miSeconds < 0L) {
            text = "";
        } else {
            int totalSeconds = (int) (miSeconds.longValue() / 1000L);

            StringBuilder builder = new StringBuilder();
            int seconds = totalSeconds;
            int min = 0;
            int hours;
            if (totalSeconds >= 60) {
                min = totalSeconds / 60;
                seconds = totalSeconds % 60;
            }
            if (min >= 60) {
                hours = min / 60;
                min %= 60;
            } else {
                hours = 0;
            }

            if (hours > 0) {
                builder.append(hours + "小时");
                builder.append(min + "分");
                builder.append(seconds + "秒");
            } else {
                if (min > 0) {
                    builder.append(min + "分");
                    builder.append(seconds + "秒");
                } else {
                    if (seconds >= 0) {
                        builder.append(seconds + "秒");
                    }
                }
            }

            text = builder.toString();
        }
        return text;
    }

    private static final class CountdownSkin extends Widget {
        private final Paint paint;
        private int baseline;
        private String prefix;
        private String suffix;

        CountdownSkin() {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(-1);
            this.setFontSize(18);
        }

        final void setColor(int color) {
            this.paint.setColor(color);
        }

        final void setFontSize(int size) {
            this.paint.setTextSize(size);

            sharedPaint.setTextSize(size);
            sharedPaint.setStyle(Paint.Style.STROKE);
            sharedPaint.setColor(Color.BLACK);
            sharedPaint.setStrokeWidth(4f);

            Paint.FontMetricsInt fontHeight = this.paint.getFontMetricsInt();
            this.height = fontHeight.bottom - fontHeight.top;
            this.baseline = fontHeight.bottom;
            // Reserves the width of a fixed template string, so the preferred width does not
            // change as the text shrinks.
            this.width = (int) (0.5 + this.paint.measureText("00天:00小时:00分:00秒"));
        }

        @Override
        public final void onDraw(Canvas g, Component owner) {
            int x;
            int y;
            CountdownLabel parent = (CountdownLabel) owner;
            Rect rect = parent.clientArea();

            // Nothing is drawn once remaining reaches zero or when the client area is empty.
            if (!rect.isEmpty() && (parent.remaining > 0)) {
                // 格式化剩余时间文字
                StringBuilder b = new StringBuilder();
                if (this.prefix != null) {
                    b.append(this.prefix);
                }
                b.append(CountdownLabel.formatDuration(parent.remaining));
                if (this.suffix != null) {
                    b.append(this.suffix);
                }
                String text = b.toString();

                // 水平对齐
                int srcWidth = (int) (0.5 + this.paint.measureText(text));
                switch (this.hAlign) {
                    case Left:
                        x = rect.left;
                        break;
                    case Center:
                        // Centering uses the measured width of the actual text, not the reserved
                        // width.
                        x = (rect.left + rect.right - srcWidth) >> 1;
                        break;
                    case Right:
                        x = rect.right - srcWidth;
                        break;
                    default:
                        x = 0;
                        break;
                }
                // 垂直对齐
                switch (this.vAlign) {
                    case Top:
                        y = rect.top + this.height;
                        break;
                    case Center:
                        // y is the bottom of a height-tall text box centered in the area;
                        // subtracting baseline (the font's bottom) gives the baseline, e.g. area 0
                        // to 40 and height 20 give y = 30, with the baseline at 30 minus the font
                        // bottom.
                        y = (rect.top + rect.bottom + this.height) >> 1;
                        break;
                    case Bottom:
                        y = rect.bottom;
                        break;
                    default:
                        y = 0;
                        break;
                }

                // 绘制描边文字
                sharedPaint.setTextSize(this.paint.getTextSize());
                sharedPaint.setStyle(Paint.Style.STROKE);
                sharedPaint.setColor(Color.BLACK);
                sharedPaint.setStrokeWidth(4f);
                // Stroke pass first, fill pass second over it, leaving a black outline around the
                // glyphs.
                g.drawText(text, x, y - this.baseline, sharedPaint);

                // 绘制文字
                g.drawText(text, x, y - this.baseline, this.paint);
            }
        }
    }

    /**
     * Layout is requested only when fillWidth or fillHeight is set, since the skin's measured
     * height changed.
     */
    public final void setFontSize(int fontSize) {
        this.label.setFontSize(fontSize);

        LayoutParams layout = getLayout();
        if (layout.fillWidth || layout.fillHeight) {
            requestLayout();
        }
    }

    /**
     * Starts a new countdown of duration ms from now and clears finished, so onFinish can fire
     * again.
     */
    public final void setDuration(long duration) {
        this.endTime = duration + System.currentTimeMillis();
        this.remaining = this.endTime - System.currentTimeMillis();
        this.finished = false;
    }

    public final void setOnFinish(ClickAction onFinish) {
        this.onFinish = onFinish;
    }

    public final void setLabelHAlign(HAlign horzAlign) {
        this.label.setHAlign(horzAlign);
    }

    public final void setLabelVAlign(VAlign vertAlign) {
        this.label.setVAlign(vertAlign);
    }

    public final void setSuffix(String suffix) {
        this.label.suffix = suffix;
    }

    /**
     * Reads the clock directly, so it can be true before update has set finished or run onFinish.
     */
    public final boolean isFinished() {
        return (this.endTime <= System.currentTimeMillis());
    }

    public final void setTextColor(int color) {
        this.label.setColor(color);
    }

    /**
     * onFinish runs once per countdown, with a null event, on the first update where remaining is
     * 0 or less. finished is set before it runs.
     */
    @Override
    public final void update() {
        this.remaining = this.endTime - System.currentTimeMillis();
        if ((this.remaining <= 0L) && !this.finished) {
            this.finished = true;
            if (this.onFinish != null) {
                this.onFinish.execute(null);
            }
        }
        super.update();
    }

}
