/*
 * Lays children out left to right in one row, each at its own width plus horizontal margins, with
 * a vertical position chosen per child from its alignment. A first pass builds every rectangle in
 * a parallel array starting from the client area's left edge. A second pass shifts the whole row
 * right by half the leftover width and then commits the rectangles.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

// 所有的子组件可以排列成行，所有的行在父容器中居中。
// 单个子组件根据边框布局参数定位，但在水平方向上不能相叠。
// 这种布局常用于包含部分子控件的容器中。
final class CenterRowLayout implements LayoutStrategy {
    /**
     * This is false when assertions are enabled for LayoutStrategies, so `assert assertionsOff`
     * fails exactly in that case.
     */
    private static final boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();

    @Override

    public final void arrange(Container parent) {
        Component[] comps = parent.Children();
        Rect area = parent.clientArea();
        int left = area.left;
        Rect rows[] = new Rect[comps.length];
        Rect margin;
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            int w, h;
            margin = comp.getLayout().margin;
            h = comp.height();
            w = comp.width();
            assert comp.isVisible();
            // A child with zero or negative size gets no rectangle. Its slot stays null, so
            // setActualArea is not called for it.
            if (w <= 0 || h <= 0) {
                continue;
            }

            left = left + margin.left;
            int right = left + w;

            // 垂直对齐方式
            int top, bottom;
            switch (comp.getLayout().vAlign) {
                case Top:
                    top = area.top + margin.top;
                    break;
                case Bottom:
                    top = area.bottom - margin.bottom - h;
                    break;
                case Center:
                    top = area.centerY() - (h >> 1);
                    break;
                default:
                    assert assertionsOff;
                    top = 0;
                    break;
            }

            bottom = top + h;

            rows[i] = new Rect(left, top, right, bottom);
            left = right + margin.right;
        }

        // -------------------计算偏移量---------------------
        int redundancy = area.right - left;
        // After the loop, left is the last child's right edge plus its right margin. For example,
        // an area 0..300 with content ending at 200 gives a redundancy of 100 and a shift of 50.
        int halfOffsetX = redundancy >> 1; // 偏移一半的剩余宽度
        for (int i = 0; i < comps.length; i++) {
            if (rows[i] != null) {
                if (halfOffsetX != 0) {
                    rows[i].offset(halfOffsetX, 0); // 调节各个元素位置
                }

                comps[i].setActualArea(
                        rows[i].left,
                        rows[i].top,
                        rows[i].right,
                        rows[i].bottom);
            }
        }
    }
}
