/*
 * Places children left to right in one row, each at its own width and margins, and stretches the
 * last child's right edge to the client area's right edge less its right margin. Vertical position
 * comes from each child's alignment and height. Zero-size children are not skipped.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以根据版面空间拉伸以填充子组件在容器中所占的宽度。
 * 这种布局常用于填充水平行，它能较好的应用容器中的空间。
 */
final class StretchRowLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();
    @Override
    public final void arrange(Container parent) {
        Component[] comps = parent.Children();
        Rect area = parent.clientArea();
        int left = area.left, right, top, bottom;
        int w, h;
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            LayoutParams layout = comp.getLayout();
            Rect margin = layout.margin;

            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            left = left + margin.left;
            right = left + w;
            // The last child stretches only when its left lies inside the area. For example, left
            // 210 in an area ending at 300 with right margin 5 gives right 295.
            if (i == comps.length - 1 && left < area.right) {
                // 最后控件填充行
                right = area.right - margin.right;
            }

            switch (layout.vAlign) {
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
                    top = 0;
                    assert assertionsOff;
            }
            bottom = top + comp.height();

            comp.setActualArea(left, top, right, bottom);

            // 下一个的初始位置
            left = right + margin.right;
        }
    }
}
