/*
 * Flows children left to right in rows across the client area, and wraps to a new row when a
 * child's right edge would pass area.right. left is the next start in the current row and rowTop
 * is the current row's top. rowHeight is the lowest bottom plus bottom margin seen so far, which
 * becomes the next row's top.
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
final class FlowRowLayout implements LayoutStrategy {
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left = area.left, rowTop = area.top, top, right;
        int rowHeight = area.top, bottom;
        int w, h;
        Rect margin;
        for (Component comp : parent.Children()) {
            margin = comp.getLayout().margin;
            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            if (w <= 0 || h <= 0) {
                continue;
            }

            left = left + margin.left;
            right = left + w;
            top = rowTop + margin.top;
            bottom = top + h;

            if (right > area.right) {
                // 换行
                left = area.left + margin.left;
                right = left + w;
                top = rowHeight + margin.top;
                bottom = top + h;
                rowTop = rowHeight;
            }

            comp.setActualArea(left, top, right, bottom);
            // 下一个的初始位置
            left = right + margin.right;
            // For example, two children 30 and 50 tall with zero margins in a row starting at 0
            // leave rowHeight at 50 for the next row.
            if (rowHeight < bottom + margin.bottom)
                rowHeight = bottom + margin.bottom;
        }
    }
}
