/*
 * Docks children in order against the top or bottom of the client area and stretches the last
 * child over whatever vertical band remains. top and bottom hold the free band's edges. A Top
 * child is placed below top and pushes it down, and a Bottom child is placed above bottom and
 * pulls it up. Horizontal position comes only from each child's own alignment, width and margins.
 */
package app.layout;

import android.graphics.Rect;
import android.util.Log;

import app.ui.Component;
import app.ui.Container;

// 所有的子控件根据顺序布局，最后一个充满剩下的空间。
// 在从左到右语言(如中文，英文)中，子控件在父容器客户空间的顶部(Top)或底部(bottom)显示。
// 在从右到左语言(如阿拉伯语，希伯来语)中，子控件在内容区域的顶部(Top)或底部(bottom)显示。
// 如果对齐方式(align属性)为"Bottom"，子控件沿着底部显示。
final class DockFillLayout implements LayoutStrategy {
    private static final boolean assertionsOff = !DockLayouts.class.desiredAssertionStatus();
    @Override
    public final void arrange(Container parent) {
        Component[] comps = parent.Children();
        Rect area = parent.clientArea();
        int left = 0, top = area.top, right, bottom = area.bottom;
        int compTop = 0, compBottom = 0;
        int w, h;
        for (int i = 0; i < comps.length; i++) {
            Component comp = comps[i];
            LayoutParams layout = comp.getLayout();
            Rect margin = layout.margin;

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
                default:
                    break;
            }
            right = left + w;

            // The last child spans the remaining band inset by its vertical margins, ignoring its
            // height and vertical alignment. For example, band 40..400 with margins 5 gives
            // 45..395. If the band is already empty, the last child is docked like the others.
            if (i == comps.length - 1 && top < bottom) {
                // 填充最后空间
                compTop = top + margin.top;
                compBottom = bottom - margin.bottom;
            } else {
                // 垂直对齐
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
                        // Any other vertical alignment fails here when assertions are enabled.
                        // Otherwise compTop and compBottom keep the previous child's values.
                        assert assertionsOff : Log.e(getClass().getName(), "cann't set hAlign = center!");
                        break;
                }
            }

            comp.setActualArea(left, compTop, right, compBottom);
        }
    }
}
