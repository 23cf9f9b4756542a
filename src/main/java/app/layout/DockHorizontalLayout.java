/*
 * Docks children side by side against the left or right edge of the client area, each one
 * narrowing the free horizontal band for the next. left and right track that band. A Left child is
 * placed after left and moves it right past its margins, and a Right child is placed before right
 * and moves it left. Vertical position is chosen per child from its alignment, height and margins.
 */
package app.layout;

import android.graphics.Rect;
import android.util.Log;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子控件根据其对齐方式停靠到父容器的左部或右部。
 * <p/>
 * 注意: DockHorizontalLayout配合属性(margin)可以产生右部简单布局。
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 * 本布局适用于实现对话框左部工具条和右部滚动条。
 * 注意: 这种容器不能用于无限滚动内容。
 */
final class DockHorizontalLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !DockLayouts.class.desiredAssertionStatus();
    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left = area.left, right = area.right, top = 0, bottom = 0;
        int compLeft = 0, compRight = 0;
        int w, h;
        for (Component comp : parent.Children()) {
            LayoutParams layout = comp.getLayout();
            Rect margin = layout.margin;
            h = comp.height();
            w = comp.width();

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
                default:
                    assert assertionsOff;
                    break;
            }

            switch (layout.hAlign) {
                case Left:
                    compLeft = left + margin.left;
                    compRight = compLeft + w;
                    // 下一个的起始点
                    left = compRight + margin.right;
                    break;
                case Right:
                    compRight = right - margin.right;
                    compLeft = compRight - w;
                    // 下一个的起始点
                    right = compLeft - margin.left;
                    break;
                default:
                    // Center or any other horizontal alignment fails here when assertions are
                    // enabled. Without them, the child reuses the previous child's horizontal
                    // coordinates.
                    assert assertionsOff : Log.e(getClass().getName(), "cann't set hAlign = center!");
                    break;
            }

            comp.setActualArea(compLeft, top, compRight, bottom);
        }
    }
}
