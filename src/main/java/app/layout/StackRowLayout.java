/*
 * Places children in one row from the client area's left edge rightward, each advancing the next
 * start by its width and horizontal margins. Vertical position is chosen per child from its
 * alignment, so one row can mix top, centered and bottom children. There is no wrapping, and
 * children past the right edge are still placed.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以排列成行（从左到右），水平方向上不管实际空间是否填满，边框都只根据控件的宽度和边距确定。
 * <p/>
 * 当控件垂直对齐方式 v=Top 或 Bottom 时，行中的所有的子控制都以其内容的最大宽度在该行的内容区域上对齐。
 * 当控件垂直对齐方式 v=center 时, 行排在内容区域中间。
 * 在从左到右语言(如中文，英文)中，子控件在父容器内容区域内自上到下垂直显示在一行中。
 * 在从右到左语言(如阿拉伯语，希伯来语)，行自右向左自上到下分布。
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 * <p/>
 * 这种布局经常用于包含固定数量的子控件容器，例如地址布局、日期布局。
 * 注意: 这种容器不能用于无限滚动内容。
 */
final class StackRowLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();

    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left = area.left, right, top, bottom;
        int w, h;
        Rect margin;
        for (Component comp : parent.Children()) {
            margin = comp.getLayout().margin;
            h = comp.height();
            w = comp.width();

            assert comp.isVisible();

            // Zero- or negative-size children are skipped and reserve no space, margins included.
            if (w <= 0 || h <= 0) {
                continue;
            }

            left = left + margin.left;
            right = left + w;

            switch (comp.getLayout().vAlign) {
                case Top:
                    top = area.top + margin.top;
                    break;
                case Bottom:
                    top = area.bottom - margin.bottom - h;
                    break;
                case Center:
                    // For example, area 0..100 and height 31 give top 35 and bottom 66.
                    top = area.centerY() - (h >> 1);
                    break;
                default:
                    // An unknown vertical alignment puts the child at y 0 and fails the assertion
                    // when assertions are enabled.
                    top = 0;
                    assert assertionsOff;
                    break;
            }

            bottom = top + h;
            comp.setActualArea(left, top, right, bottom);

            // 下一个的初始位置
            left = right + margin.right;
        }
    }
}
