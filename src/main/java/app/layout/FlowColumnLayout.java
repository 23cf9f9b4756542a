/*
 * Fills columns top to bottom starting at the right edge of the client area, and wraps to a new
 * column further left when a child would run past the bottom. top is the next vertical start in
 * the current column and columnRight is the current column's right edge. columnWidth tracks the
 * leftmost edge, including left margin, of every child placed so far, and becomes the next
 * column's right edge.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 子组件按列排列(从上到下)，从右向左。
 * 在水平方向上不管实际空间是否填满，边框都只根据控件的宽度和边距确定。
 * <p/>
 * 在从左到右语言(如中文，英文)中，子组件在父容器内容区域内从右向左添加自上而下的列。
 * 在从右到左语言(如阿拉伯语，希伯来语)中，子控件在父容器内容区域内从左向右添加自上而下的列。
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 * 这种布局用于宽度可变的控件，它占用的空间随着添加在其中的列的数量变化。
 * <p/>
 * 本容器经常用于高度可变的容器中，每个列数量固定，但其垂直数目是任意的。
 * 注意: 这种容器不能用于无限滚动内容。
 */
final class FlowColumnLayout implements LayoutStrategy {
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left, top = area.top, right, bottom;
        int columnRight = area.right;
        int w, h;
        Rect margin;
        int columnWidth = area.right;
        for (Component comp : parent.Children()) {
            margin = comp.getLayout().margin;
            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            if (w <= 0 || h <= 0) {
                continue;
            }

            top = top + margin.top;
            bottom = top + h;
            right = columnRight - margin.right;
            left = right - w;

            // The wrap depends on the child's bottom. A child whose bottom runs past area.bottom
            // moves to the next column.
            if (bottom > area.bottom) {
                // 换到下一列
                top = area.top + margin.top;
                bottom = top + h;
                right = columnWidth - margin.right;
                left = right - w;
                columnRight = columnWidth;
            }

            comp.setActualArea(left, top, right, bottom);

            // 下一个的初始位置
            top = bottom + margin.bottom;
            // For example, children 40 and 60 wide with zero margins in area 0..300 leave
            // columnWidth at 240, so the next column's right edge is 240.
            if (columnWidth > left - margin.left)
                columnWidth = left - margin.left;
        }
    }
}
