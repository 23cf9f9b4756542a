/*
 * Places children in one row from the client area's right edge leftward, each at its width and
 * horizontal margins and all at area.top plus their top margin. Vertical alignment is not read and
 * there is no wrapping.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以排列(从右到左)，在水平方向上不管实际空间是否填满，边框都只根据控件的宽度和边距确定。
 * <p/>
 * 在从左到右语言(如中文，英文)中，子控件在父容器内容区域内添加从右到左的行（自上而下）
 * 在从右到左语言(如阿拉伯语，希伯来语)，子控件在父容器内容区域内添加从左到右的行（自上而下）
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 *
 * 这种布局经常用于包含固定数量的子控件容器，例如地址布局、日期布局。
 * 注意: 这种容器不能用于无限滚动内容。
 */
// 所有的子组件可以排列(从右到左)
final class StackRightLayout implements LayoutStrategy {
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left, top = area.top, right = area.right, bottom;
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

            right = right - margin.right;
            left = right - w;
            top = area.top + margin.top;
            bottom = top + h;

            comp.setActualArea(left, top, right, bottom);
            // For example, with right 300, margins 2 and width 40, the child spans 258..298 and
            // the next right edge is 256.
            right = left - margin.left;
        }
    }
}
