/*
 * Flows children into rows from the client area's right edge leftward, and wraps to a new row
 * below when a child would cross the left edge. right is the next child's right edge in the
 * current row and rowTop is the current row's top. rowHeight holds the lowest bottom plus bottom
 * margin reached so far, which becomes the next row's top.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以根据容器客户区宽度排列为行，新的一行在容器底部开始布局。
 * 水平方向上不管实际空间是否填满，边框都只根据控件的宽度和边距确定。
 * <p/>
 * 在从左到右语言(如中文，英文)中，子组件在父容器客户领域内根据从左到右、从上到下的顺序在行列中排列。
 * 在从右到左语言(如阿拉伯语，希伯来语)子组件在父容器客户领域内从右向左从上到下填充。
 * <p/>
 * 父容器根据子容器边框布局参数和实际容器的尺寸，计算子容器的尺寸和边框大小。
 * 这种布局用于宽度可变的控件，它占用的空间随着添加在其中的子组件的数量变化。
 * 注意: 这种容器不能用于无限滚动内容。
 */
final class FlowRightToLeftLayout implements LayoutStrategy {
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int right = area.right;
        int left, rowTop = area.top, top, bottom;
        int w, h;
        int rowHeight = area.top;
        Rect margin;
        for (Component comp : parent.Children()) {
            LayoutParams layout = comp.getLayout();
            margin = layout.margin;

            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            if (w <= 0 || h <= 0) {
                continue;
            }

            right = right - margin.right;
            left = right - w;
            top = rowTop + margin.top;
            bottom = top + h;

            // The wrap tests only the left edge. A child wider than the area still lands in the
            // new row and extends past area.left.
            if (left < area.left) {
                // 换行
                right = area.right - margin.right;
                left = right - w;
                top = rowHeight + margin.top;
                bottom = top + h;
                rowTop = rowHeight;
            }

            comp.setActualArea(left, top, right, bottom);
            right = left - margin.left;
            if (rowHeight < bottom + margin.bottom)
                rowHeight = bottom + margin.bottom;
        }
    }
}
