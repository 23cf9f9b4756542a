/*
 * Holds a view's layout state: its layout parameters, the actual area a parent's layout assigns,
 * the client area derived from it by padding, and a render area. Every setter that touches layout
 * parameters compares the new value with the stored one and calls requestLayout only on a change,
 * so repeated identical calls cost nothing. Layout strategies read a parent's clientArea() and
 * each child's getLayout(). updateClientArea recomputes the client area from the actual area and
 * padding.
 */
package app.ui;

import android.graphics.Rect;

import app.layout.LayoutParams;
import app.widget.HAlign;
import app.widget.VAlign;

/**
 * 具有布局功能的视图
 * 根视图、容器、控件都具有布局功能。
 * 其中布局控制只提供最常用的部分，布局控制参数集合使得布局参数的调整变得容易些。
 */
abstract class LayoutView extends EventDispatcher {
    /**
     * Only stored by setClipArea; changing it does not request a layout.
     */
    boolean isClipArea;
    LayoutParams layout = new LayoutParams();
    Rect actualArea = new Rect();
    Rect clientArea = new Rect();
    Rect renderArea = new Rect();

    public LayoutView() {}

    /**
     * 传递重新布局请求
     */
    abstract void requestLayout();

    /**
     * 设定掩模区域
     */
    public final void setClipArea(boolean isClipArea) {
        this.isClipArea = isClipArea;
    }

    /**
     * Copies into the caller's Rect, so later layout passes do not alter the caller's copy.
     */
    public final void getActualArea(Rect area) {
        area.set(actualArea);
    }

    /**
     * 组件实际占据的显示区域 -- 不可直接设置
     * 布局完成后，可用此方法在当前线程获取最新数据
     */
    public final Rect actualArea() {
        // Returns the live Rect rather than a copy, so the caller sees later layout changes and
        // any edits it makes change this view's area.
        return actualArea;
    }

    /**
     * 获取(锁定后的)渲染区域，该区域不包括非工作状态下的Margin和间隔。
     * 渲染区域是真实占用的显示区域，使用时不要修改区域参数，否则影响布局。
     */
    public final Rect renderArea() {
        // LayoutView itself never writes renderArea; it only hands out the live Rect.
        return renderArea;
    }

    public final void getClientArea(Rect area) {
        area.set(clientArea);
    }

    /**
     * 返回该组件当前的客户区域(视图区域减去填充边界)，相对于父容器坐标系。
     */
    public final Rect clientArea() {
        return clientArea;
    }

    public final LayoutParams getLayout() {
        return layout;
    }

    public final void setFillParentHeight(boolean isFillParent) {
        setFillParentHeight(isFillParent ? 100 : 0);
    }

    /**
     * 占用垂直方向上的剩余空间(如果存在)
     */
    public final void setFillParentHeight(int spanYBy100) {
        // With assertions enabled, the assert allows at most 126. The value is then narrowed to a
        // byte, and 100 is what the boolean overload passes for full fill.
        assert spanYBy100 < Byte.MAX_VALUE;
        if (layout.spanY != spanYBy100) {
            layout.spanY = (byte)spanYBy100;
            requestLayout();
        }
    }

    /**
     * 占用水平方向上的剩余空间(如果存在)
     */
    public final void setFillParentWidth(boolean isFillParentHeight) {
        setFillParentWidth(isFillParentHeight ? 100 : 0);
    }

    /**
     * 占用水平方向上的剩余空间(如果存在)
     */
    public final void setFillParentWidth(int spanXBy100) {
        assert spanXBy100 < Byte.MAX_VALUE;
        if (layout.spanX != spanXBy100) {
            layout.spanX = (byte)spanXBy100;
            requestLayout();
        }
    }

    /**
     * 设置占用父控件剩余空间(如果存在)
     *
     * @param spanXBy100 水平上的比例
     * @param spanYBy100 垂直上的比例
     */
    public final void setFillParent(int spanXBy100, int spanYBy100) {
        // Width is applied before height, and each may request its own layout.
        setFillParentWidth(spanXBy100);
        setFillParentHeight(spanYBy100);
    }

    /**
     * 设置占用父组件剩余空间(如果存在)
     */
    public final void setFillParent(boolean isFillParent) {
        setFillParentWidth(isFillParent ? 100 : 0);
        setFillParentHeight(isFillParent ? 100 : 0);
    }

    /**
     * A layout is requested only if at least one side differs. For example, setMargin(4) after
     * setMargin(4, 4) changes nothing.
     */
    public final void setMargin(int l, int t, int r, int b) {
        if (layout.margin.left != l || layout.margin.top != t
                || layout.margin.right != r || layout.margin.bottom != b) {
            layout.margin.set(l, t, r, b);
            requestLayout();
        }
    }

    /**
     * Maps horizontal to left and right, and vertical to top and bottom.
     */
    public final void setMargin(int horizontal, int vertical) {
        setMargin(horizontal, vertical, horizontal, vertical);
    }

    public final void setMargin(int value) {
        setMargin(value, value, value, value);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        if (layout.padding.left != left || layout.padding.top != top
                || layout.padding.right != right || layout.padding.bottom != bottom) {
            layout.padding.set(left, top, right, bottom);
            requestLayout();
        }
    }

    public final void setPadding(int horizontal, int vertical) {
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public final void setPadding(int value) {
        setPadding(value, value, value, value);
    }

    /**
     * Each axis is checked separately, so changing both alignments calls requestLayout twice.
     */
    public final void setAlign(HAlign hAlign, VAlign vAlign) {
        if (layout.hAlign != hAlign) {
            layout.hAlign = hAlign;
            requestLayout();
        }

        if (layout.vAlign != vAlign) {
            layout.vAlign = vAlign;
            requestLayout();
        }
    }

    public final void setVAlign(VAlign vAlign) {
        if (layout.vAlign != vAlign) {
            layout.vAlign = vAlign;
            requestLayout();
        }
    }

    public final void setHAlign(HAlign hAlign) {
        if (layout.hAlign != hAlign) {
            layout.hAlign = hAlign;
            requestLayout();
        }
    }

    public final void setClipToContentHeight(boolean clipToContentHeight) {
        if (layout.fillHeight != clipToContentHeight) {
            layout.fillHeight = clipToContentHeight;
            requestLayout();
        }
    }

    public final void setClipToContentWidth(boolean clipToContentWidth) {
        if (layout.fillWidth != clipToContentWidth) {
            layout.fillWidth = clipToContentWidth;
            requestLayout();
        }
    }

    /**
     * 设置掩模区域为自动，实际范围由布局计算得到
     */
    public final void setClipToContent(boolean value) {
        // Like setAlign, this can request a layout twice when both flags change.
        if (layout.fillHeight != value) {
            layout.fillHeight = value;
            requestLayout();
        }

        if (layout.fillWidth != value) {
            layout.fillWidth = value;
            requestLayout();
        }
    }

    /**
     * 根据当前边框的设置，更新客户区域(视图区域减去填充边界)，相对于父容器坐标系
     *
     * @return 是否被改变了
     */
    protected boolean updateClientArea() {
        // For example, actual area 0,0,200,100 with padding 10 gives client area 10,10,190,90.
        // Padding larger than half the size yields right below left, which is stored as is.
        int left = actualArea.left + layout.padding.left;
        int top = actualArea.top + layout.padding.top;
        int right = actualArea.right - layout.padding.right;
        int bottom = actualArea.bottom - layout.padding.bottom;
        // When no coordinate differs, clientArea is left untouched and false is returned.
        if (clientArea.left != left || clientArea.top != top
                || clientArea.right != right || clientArea.bottom != bottom) {
            clientArea.set(left, top, right, bottom);
            return true;
        }

        return false;
    }
}
