/*
 * Docks children one after another against the top or bottom of the client area, each narrowing
 * the free vertical band for the next. top and bottom track that band. A Top child starts below
 * top and pushes it down past its bottom margin, and a Bottom child ends above bottom and pulls it
 * up past its top margin. Horizontal position comes from each child's alignment and width, and no
 * child is stretched.
 */
package app.layout;

import android.graphics.Rect;
import android.util.Log;

import app.ui.Component;
import app.ui.Container;

/**
 * 所有的子控件排列在顶部(Top)或底部(bottom)。
 * <p/>
 * 在从左到右语言(如中文，英文)中，子控件在父容器客户空间的顶部(Top)或底部(bottom)显示。
 * 在从右到左语言(如阿拉伯语，希伯来语)中，子控件在内容区域的顶部(Top)或底部(bottom)显示。
 * 如果对齐方式(align属性)为"Bottom"，子控件沿着底部显示。
 * <p/>
 * 注意: DockVerticalLayout配合属性(margin)可以产生底部简单对齐布局。
 * 父容器根据子控件的边框布局参数和实际容器的尺寸，计算子控件的尺寸和边框大小。
 * 本布局适用于实现对话框上部工具条和下部的按钮工具框。
 * 注意: 这种容器不能用于无限滚动内容。
 */

final class DockVerticalLayout implements LayoutStrategy {
    private final static boolean assertionsOff = !DockLayouts.class.desiredAssertionStatus();

    @Override
    public final void arrange(Container parent) {
        Rect area = parent.clientArea();
        int left = 0, right, top = area.top, bottom = area.bottom;
        int compTop = 0, compBottom = 0;
        int w, h;
        Rect margin;
        for (Component comp : parent.Children()) {
            LayoutParams layout = comp.getLayout();
            margin = layout.margin;
            h = comp.height();
            w = comp.width();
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
            }

            right = left + w;

            switch (layout.vAlign) {
                case Top:
                    compTop = top + margin.top;
                    compBottom = compTop + h;
                    // 下一个的起始点
                    top = compBottom + margin.bottom;
                    break;
                case Bottom:
                    compBottom = bottom - margin.bottom;
                    compTop = compBottom - h;
                    // 下一个的起始点
                    bottom = compTop - margin.top;
                    break;
                default:
                    // Only Top and Bottom are accepted; other values leave compTop and compBottom
                    // from the previous child.
                    assert assertionsOff : Log.e(getClass().getName(), "cann't set hAlign = center!");
                    break;
            }

            comp.setActualArea(left, compTop, right, compBottom);
        }
    }
}
