/*
 * Places each visible child inside the container's client area on its own, from the child's width,
 * height, horizontal and vertical alignment and margins. Children do not affect each other's
 * positions, so they may overlap. A child that extends past the area is not moved back inside.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以在容器客户区域内排列成行。但不计算可能的溢出容器。
 * <p/>
 * 容器可以根据分布在子组件上的边框布局参数和容器自身的尺寸，计算出子组件的精确边框大小和位置。
 * 这种布局通常用于添加子组件到尺寸相对于子组件宽度很大的容器中，而各个子组件尺寸又不相同的情况。
 * <p/>
 * 注意: 该父容器不用于宽度随自身实际使用的尺寸而变化的容器。
 */
final class AlignedLayout implements LayoutStrategy {
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        Component[] comps = parent.Children();
        int left = 0, right = 0, top = 0, bottom = 0;
        Rect margin;
        for (Component comp : comps) {
            // Hidden children are skipped and keep whatever actual area they had before.
            if (!comp.isVisible()) continue;
            LayoutParams layout = comp.getLayout();
            int w = comp.width(), h = comp.height();
            margin = layout.margin;

            // 根据布局参数计算位置和尺寸
            switch (layout.hAlign) {
                case Left:
                    left = area.left + margin.left;
                    right = left + w;
                    break;
                case Right:
                    right = area.right - margin.right;
                    left = right - w;
                    break;
                case Center:
                    // Center ignores margins and floors half the width. For example, a 31-wide
                    // child around center x 100 gets left 85 and right 116.
                    left = area.centerX() - (w >> 1);
                    right = left + w;
                    break;
            }

            switch (layout.vAlign) {
                case Top:
                    top = area.top + margin.top;
                    bottom = top + h;
                    break;
                case Bottom:
                    bottom = area.bottom - margin.bottom;
                    top = bottom - h;
                    break;
                case Center:
                    top = area.centerY() - (h >> 1);
                    bottom = top + h;
                    break;
            }

            comp.setActualArea(left, top, right, bottom);
        }
    }
}
