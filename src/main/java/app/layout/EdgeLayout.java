/*
 * Positions each child of a container within its client area in one pass. A child's vertical span
 * comes from its vAlign and margins. Left children stack inward from the left edge and Right
 * children from the right, each narrowing a shared free band. The last child is stretched over
 * whatever band remains, so child order decides the result.
 */
package app.layout;

import android.graphics.Rect;
import android.util.Log;

import app.ui.Component;
import app.ui.Container;

/** 边缘布局 */
final class EdgeLayout implements LayoutStrategy
{
    @Override
    public final void arrange(final Container host)
    {
        final Component[] children = host.Children();
        final Rect client = host.clientArea();
        // Free horizontal band; it starts as the full client width and narrows after each Left or
        // Right child.
        int
                clientRight = client.right,
                clientLeft  = client.left;
        int align_x = 0, align_y = 0, align_x2 = 0, align_y2 = 0;

        /**左右分开，遍历所有子组件，逐一布置*/
        for (int i = 0, n = children.length; i < n; ++i)
        {
            Component component = children[i];
            LayoutParams params = component.getLayout();
            Rect margin = params.margin;
            //子组件的高度 和 宽度
            final int Height = component.height(), Width = component.width();
            //纵向对齐
            switch(params.vAlign)
            {
                case Top:
                    align_y = client.top + margin.top;
                    align_y2 = align_y + Height;
                    break;
                case Center:
                    // Center ignores margins: centerY 50 and height 21 give top 40 and bottom 61.
                    align_y = (client.centerY() - (Height >> 1));    //Y轴方向位于中央
                    align_y2 = align_y + Height;
                    break;
                case Bottom:
                    align_y2  = client.bottom - margin.bottom;
                    align_y = align_y2 - Height;
                    break;
                default:
                    assert(false);
            }
            //水平方向 左右分开
            //如为最后一个组件则拉伸到剩余区域
            if((i == (n - 1)) && (clientLeft < clientRight))
            {
                // The stretch applies only while the band has positive width; otherwise the last
                // child is placed by its hAlign like the rest.
                align_x  = clientLeft + margin.left;
                align_x2 = clientRight - margin.right;
            }
            else switch (params.hAlign)
            {
                case Left:
                    align_x = clientLeft + margin.left;
                    align_x2 = align_x + Width;
                    // E.g. band 0..100, width 20, margins 5 and 3: the child spans 5..25 and the
                    // band now starts at 28.
                    clientLeft = align_x2 + margin.right;
                    break;
                case Right:
                    align_x  = clientRight - margin.right - Width;
                    align_x2 = clientRight - margin.right;
                    clientRight = align_x - margin.left;
                    break;
                case Center:
                    assert false : Log.e(getClass().getName(), "cann't set hAlign = center!");
                default:
                    assert(false);
            }
            //实际位置
            component.setActualArea(align_x, align_y, align_x2, align_y2);
        }
    }
}
