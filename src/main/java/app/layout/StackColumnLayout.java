/*
 * Stacks children top to bottom in one column starting at the client area's top, each advancing
 * the next start by its height and vertical margins. Horizontal position is chosen per child from
 * its alignment, so children in one column can sit at different x positions. There is no wrapping,
 * and children past the bottom are still placed.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子组件可以垂直排列(从上到下)，水平方向上不管实际宽度是否填满，边框都只根据控件的宽度和边距确定。
 * <p/>
 * 当控件处于水平对齐方式 h=left 或 right 时，行中的所有的子控件都以其内容的左边缘在容器的内容区域对齐。
 * 当控件处于水平对齐方式 h=center 时, 列(包括其边距)排列在内容区域中间。
 * 在从左到右语言(如中文，英文)中，子控件在父容器内容区域内垂直显示。
 * 在从右到左语言(如阿拉伯语，希伯来语)，子控件在内容区域内)内垂直显示。
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 * 这种布局经常用于包含有固定数量的子控件容器，例如地址布局、日期布局。
 * 注意: 这种容器不能用于无限滚动内容。
 */

final class StackColumnLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !LayoutStrategies.class.desiredAssertionStatus();
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left = 0, right = 0, top = area.top, bottom;
        int w, h;
        Rect margin;
        for (Component comp : parent.Children()) {
            LayoutParams layout = comp.getLayout();
            margin = layout.margin;
            h = comp.height();
            w = comp.width();
            assert comp.isVisible();
            // Zero- or negative-size children are skipped entirely, so they take no vertical
            // space, not even their margins.
            if (w <= 0 || h <= 0) {
                continue;
            }

            top = top + margin.top;
            bottom = top + h;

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
                    // An unknown alignment fails the assertion when assertions are enabled;
                    // otherwise it pins the child at x 0.
                    assert assertionsOff;
                    left = 0;
                    break;
            }

            right = left + w;
            comp.setActualArea(left, top, right, bottom);

            // 下一个的初始位置
            top = bottom + margin.bottom;
        }
    }
}
