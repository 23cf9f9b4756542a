/*
 * A check box drawn as a square box followed by text, whose click toggles its state through a
 * ToggleAction that then runs the onCheck or onUncheck callback. The inner skin measures the text
 * and box size and paints them, using bitmaps when set and plain rectangles otherwise. setChecked
 * changes the state without running either callback.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.layout.LayoutParams;
import app.ui.Component;
import app.action.ClickAction;
import app.widget.VAlign;
import app.widget.Widget;

/**
 * 复选框
 */
public final class CheckBox extends Component {
    /**
     * Package-private so ToggleAction can read the state and callbacks directly.
     */
    boolean checked = false;
    ClickAction onCheck = null;
    ClickAction onUncheck = null;
    private final CheckBoxSkin content;
    private final ClickAction clickAction;

    public CheckBox() {
        this("checkBox");
    }

    private CheckBox(String text) {
        this((text), 16);
    }

    /**
     * The byte argument is ignored; it only selects this public overload, which uses font size 22.
     */
    public CheckBox(String text, byte zero) {
        this((text), 22);
    }

    /**
     * Sizes are measured again once fontSize is set, and a layout is requested when fillWidth or
     * fillHeight is set because the measured size changed.
     */
    private CheckBox(String text, int fontSize) {
        this.content = new CheckBoxSkin();
        this.clickAction = new ToggleAction(this);

        setClipToContent(true);
        setContent(this.content);

        // -1 is opaque white as an Android color int.
        this.content.color = -1;
        this.content.text = text;
        this.content.measure();
        if (getLayout().fillWidth) {
            requestLayout();
        }
        this.content.textSize = fontSize;
        this.content.measure();
        LayoutParams layout = getLayout();
        if (layout.fillWidth || layout.fillHeight) {
            requestLayout();
        }
        this.content.uncheckedImage = null;
        this.content.checkedImage = null;

        this.setOnTouchClickAction(this.clickAction);
    }

    private static final class CheckBoxSkin extends Widget {
        Bitmap uncheckedImage = null;
        Bitmap checkedImage = null;
        String text = null;
        int textSize;
        int color;
        int ascent;

        CheckBoxSkin() {
            uncheckedImage = null;
            checkedImage = null;

            setVAlign(VAlign.Center);
        }

        /**
         * height is the font's full line height and also the side of the square box; width adds
         * that box to the text width, with the 2.5 covering the 2-pixel gap before the text plus
         * rounding. For a 16px font with line height 19 and text 40.3 wide, width = 42 + 19 = 61.
         * ascent keeps fmi.bottom, which is subtracted from the box's bottom edge to find the text
         * baseline.
         */
        final void measure() {
            Paint paint = new Paint();
            paint.setTextSize(textSize);

            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            height = fmi.bottom - fmi.top;
            ascent = fmi.bottom;
            width = (int) (paint.measureText(text) + 2.5) + height;
        }

        @Override
        public final void onDraw(Canvas g, Component owner) {
            int left;
            int top;
            CheckBox parent = (CheckBox) owner;
            Rect rect = parent.clientArea();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);

            // 字符颜色
            paint.setColor(color);

            // 水平对齐
            switch (hAlign) {
                case Center:
                    left = (rect.left + rect.right - width) >> 1;
                    break;
                case Left:
                    left = rect.left;
                    break;
                case Right:
                    left = rect.right - width;
                    break;
                default:
                    left = 0;
                    break;
            }

            // 垂直对齐
            switch (vAlign) {
                case Center:
                    // top is the bottom edge of a height-tall box centered in the client area:
                    // with top 0, bottom 40 and height 19, top = 29, so the box spans 10 to 29.
                    top = (rect.top + rect.bottom + height) >> 1;
                    break;
                case Top:
                    top = rect.top + height;
                    break;
                case Bottom:
                    top = rect.bottom;
                    break;
                default:
                    top = 0;
                    break;
            }

            // 绘制选择框
            Rect bounds = new Rect(left, top - height, left + height, top);
            if (parent.isChecked()) {
                if (checkedImage != null) {
                    Rect srcRect = new Rect(0, 0, checkedImage.getWidth(), checkedImage.getHeight());

                    g.drawBitmap(checkedImage, srcRect, bounds, paint);
                } else {
                    // With no checked image it draws an outline plus a filled square inset by 2
                    // pixels on each side.
                    paint.setStyle(Paint.Style.STROKE);
                    g.drawRect(bounds, paint);

                    bounds.left += 2;
                    bounds.top += 2;
                    bounds.right -= 2;
                    bounds.bottom -= 2;
                    paint.setStyle(Paint.Style.FILL);
                    g.drawRect(bounds, paint);
                }
            } else {
                if (uncheckedImage != null) {
                    Rect srcRect = new Rect(0, 0, uncheckedImage.getWidth(), uncheckedImage.getHeight());

                    g.drawBitmap(uncheckedImage, srcRect, bounds, paint);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    g.drawRect(bounds, paint);
                }
            }

            // 绘制字符
            left += height + 2;
            g.drawText(text, left, top - this.ascent, paint);
        }
    }

    public final void setImages(Bitmap uncheckedImage, Bitmap checkedImage) {
        this.content.uncheckedImage = uncheckedImage;
        this.content.checkedImage = checkedImage;
    }

    public final void setOnCheck(ClickAction onCheck) {
        this.onCheck = onCheck;
    }

    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
        }
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void resetColor() {
        this.content.color = -1;
    }

    public final void setOnUncheck(ClickAction onUncheck) {
        this.onUncheck = onUncheck;
    }
}
