/*
 * Stacks children top to bottom and lets the last child stretch down to the client area's bottom,
 * less its bottom margin. Horizontal position comes from each child's alignment and width.
 * Zero-size children are not skipped here.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

// 所有的子组件可以拉伸以填充子组件在容器中所占的高度。
// 这种布局常用于填充垂直的列，它能较好的应用容器中的空间。
final class StretchColumnLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();

    @Override
    public final void arrange(Container parent) {
        Component[] comps = parent.Children();
        Rect area = parent.clientArea();
        int left, top = area.top, right, bottom;
        int w, h;
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            LayoutParams layout = comp.getLayout();
            Rect margin = layout.margin;

            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            switch (layout.hAlign) {
                case Left:
                    left = area.left + margin.left;
                    break;
                case Right:
                    left = area.right - margin.right - w;
                    break;
                case Center:
                    left = area.centerX() - (w >> 1);
                    break;
                default:
                    left = 0;
                    assert assertionsOff;
            }
            right = left + w;

            top = top + margin.top;
            bottom = top + h;

            // The last child stretches only when its top is above area.bottom. For example, top
            // 120 in an area ending at 400 with bottom margin 10 gives bottom 390.
            if (i == comps.length - 1 && top < area.bottom) {
                // 填充最后控件
                bottom = area.bottom - margin.bottom;
            }

            comp.setActualArea(left, top, right, bottom);

            // This advances by h rather than bottom. The two differ only for the stretched last
            // child, after which the loop ends.
            top += h + margin.bottom;
        }
    }
}
