/*
 * Computes the actual area of a single child from its parent's client area and the child's
 * alignment, margins and size, without looking at siblings. It uses the same arithmetic as the
 * default aligned strategy, but applies it even to hidden children. defaultArranger exposes that
 * per-child aligned strategy.
 */
package app.layout;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;

/**
 * 布局
 */
public final class LayoutPlacement {
    public static final LayoutStrategy defaultArranger = new AlignedLayout();

    /**
     * 根据父组件 [客户区] 的范围和当前组件的布局参数，计算该组件应显示的区域。
     */
    public static final void placeChild(Container parent, Component comp) {
        // 相对父容器的排列布局
        Rect area = parent.clientArea();
        LayoutParams layout = comp.getLayout();
        int left = 0, right = 0, top = 0, bottom = 0;
        int w = comp.width(), h = comp.height();
        // Center ignores margins. A value matching no case leaves both edges at zero, which gives
        // a zero-width area at x 0.
        switch (layout.hAlign) {
            case Left:
                left = area.left + layout.margin.left;
                right = left + w;
                break;
            case Right:
                right = area.right - layout.margin.right;
                left = right - w;
                break;
            case Center:
                left = area.centerX() - (w >> 1);
                right = left + w;
                break;
        }

        switch (layout.vAlign) {
            case Top:
                top = area.top + layout.margin.top;
                bottom = top + h;
                break;
            case Bottom:
                bottom = area.bottom - layout.margin.bottom;
                top = bottom - h;
                break;
            case Center:
                top = area.centerY() - (h >> 1);
                bottom = top + h;
                break;
        }

        comp.setActualArea(left, top, right, bottom);
    }
}
