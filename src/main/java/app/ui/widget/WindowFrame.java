/*
 * A window with an optional title bar, bottom bar and close button around a client Panel, chosen
 * by style bit flags. doLayout stacks them: the close button pins to the top-right at its own
 * size, the title bar fills the top, the bottom bar fills the bottom, and the client takes the
 * height between them. Client items, padding, layout and skin are forwarded to the client panel.
 */
package app.ui.widget;

import android.graphics.Rect;

import app.layout.LayoutStrategy;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

/**
 * 子窗体
 */
public class WindowFrame extends Window {
    /**
     * Bit flags combined with OR; the no-argument constructor uses STY_TITLE | STY_CLOSE_BTN, that
     * is 3.
     */
    public static final byte STY_TITLE = 1;
    public static final byte STY_CLOSE_BTN = 2;
    public static final byte STY_BOTTOM = 4;

    /**
     * Default heights given to the title and bottom bars when they are created.
     */
    public static final byte DEF_TITLE_H = 25;
    public static final byte DEF_BOTTOM_H = 25;

    private Component titleBar = null;
    private Component closeBtn = null;
    private Component bottom = null;

    private Panel client = null;

    public WindowFrame() {
        this(STY_TITLE | STY_CLOSE_BTN);
    }

    /**
     * Children are added in the order title bar, bottom bar, client, close button, so the close
     * button comes last among them.
     */
    public WindowFrame(int style) {
        super(Layer.low, null);
        if ((style & STY_TITLE) != 0) {
            this.titleBar = new Component();
            this.titleBar.setPadding(2);
            this.titleBar.setFillParentWidth(true);
            this.addComponent(this.titleBar);
            if (this.titleBar != null) {
                this.titleBar.setHeight(DEF_TITLE_H);
            }
        }
        if ((style & STY_BOTTOM) != 0) {
            this.bottom = new Component();
            this.bottom.setPadding(2);
            this.bottom.setFillParentWidth(true);
            this.bottom.setVAlign(VAlign.Bottom);
            this.addComponent(bottom);
            if (this.bottom != null) {
                this.bottom.setHeight(DEF_BOTTOM_H);
            }
        }

        this.client = new Panel();
        this.client.setFillParentWidth(true);
        this.client.setPadding(4);
        this.addComponent(this.client);

        if ((style & STY_CLOSE_BTN) != 0) {
            this.closeBtn = new Component();
            // Clicks on the close button run the closeWndAction inherited from Window.
            this.closeBtn.setOnTouchClickAction(closeWndAction);
            this.closeBtn.setAlign(HAlign.Right, VAlign.Center);
            addComponent(this.closeBtn);
        }
    }

    public final void addClientItem(Component child) {
        this.client.addChild(child);
    }

    public final Component closeBtn() {
        return closeBtn;
    }

    @Override
    protected final void doLayout() {
        Rect anchors;

        Rect clientRect = clientArea();
        int clientTop = clientRect.top;
        int clientBottom = clientRect.bottom;

        // Placed independently of the bars, so it may overlap the title bar.
        if (this.closeBtn != null) {
            anchors = this.closeBtn.getLayout().margin;

            int right = clientRect.right - anchors.right;
            int top = clientRect.top + anchors.top;
            int left = right - this.closeBtn.width();
            int bottom = top + this.closeBtn.height();

            this.closeBtn.setActualArea(left, top, right, bottom);
        }

        if (this.titleBar != null) {
            anchors = this.titleBar.getLayout().margin;

            int left = clientRect.left + anchors.left;
            int top = clientRect.top + anchors.top;
            int right = clientRect.right - anchors.right;
            int bottom = top + this.titleBar.height();

            this.titleBar.setActualArea(left, top, right, bottom);
            // Client starts below the title bar plus the title's bottom margin.
            clientTop = bottom + anchors.bottom;
        }

        if (this.bottom != null) {
            anchors = this.bottom.getLayout().margin;

            int left = clientRect.left + anchors.left;
            int bottom = clientRect.bottom - anchors.bottom;
            int right = clientRect.right - anchors.right;
            int top = bottom - this.bottom.height();

            this.bottom.setActualArea(left, top, right, bottom);
            // Client ends above the bottom bar minus its top margin.
            clientBottom = top - anchors.top;
        }

        // With a client area from 0 to 200, 25-pixel bars and zero margins, the client spans 25 to
        // 175; without bars it spans the full 0 to 200.
        if (this.client != null) {
            anchors = this.client.getLayout().margin;

            int left = clientRect.left + anchors.left;
            int right = clientRect.right - anchors.right;
            int top = clientTop;
            int bottom = clientBottom;

            this.client.setActualArea(left, top, right, bottom);
        }
    }

    public final void removeClientItem(Component child) {
        this.client.removeChild(child);
    }

    public final void setBottomHeight(int height) {
        if (this.bottom != null) {
            this.bottom.setHeight(height);
        }
    }

    public final void setClientLayoutManager(LayoutStrategy layout) {
        this.client.setLayoutManager(layout);
    }

    public final void setClientPadding(int padding) {
        this.client.setPadding(padding);
    }

    public final void setClientPadding(int left, int top, int right, int bottom) {
        this.client.setPadding(left, top, right, bottom);
    }

    /**
     * Needs a title bar, since it reads its height. Width adds the client's left and right padding
     * while height adds only the title height, e.g. a client of 200 by 100 with padding 4 and
     * title 25 gives 208 by 125.
     */
    public final void setClientSize(int width, int height) {
        Rect anchors = this.client.getLayout().padding;
        int titleHeight = this.titleBar.height();

        width += anchors.left + anchors.right;
        height += titleHeight;

        // 设置大小
        this.setSize(width, height);
    }

    public final void setClientSkin(Widget skin) {
        this.client.setSkin(skin);
    }

    /**
     * Needs the close button style; the title setters below likewise need a title bar.
     */
    public final void setCloseBtnSkin(Widget skin) {
        this.closeBtn.setSkin(skin);
    }

    /**
     * The first call creates a vertically centered app.widget.text.TextLabel of size 20. Later calls assume the
     * title content is an app.widget.text.TextLabel.
     */
    public final void setTitle(String text) {
        if (this.titleBar.content() == null) {
            app.widget.text.TextLabel label = new app.widget.text.TextLabel(text);
            label.setVAlign(VAlign.Center);
            label.setTextSize(20);
            this.titleBar.setContent(label);
        } else {
            ((app.widget.text.TextLabel) this.titleBar.content()).setText(text);
        }
    }

    public final void setTitleBarSkin(Widget skin) {
        this.titleBar.setSkin(skin);
    }

    /**
     * Creates the title label on demand with the same settings as setTitle, so the color can be
     * set before the text.
     */
    public final void setTitleColor(int color) {
        if (this.titleBar.content() == null) {
            app.widget.text.TextLabel label = new app.widget.text.TextLabel();
            label.setVAlign(VAlign.Center);
            label.setTextSize(20);
            this.titleBar.setContent(label);
        }
        ((app.widget.text.TextLabel) this.titleBar.content()).setTextColor(color);
    }

    /**
     * Ignored when the frame has no title bar, as setBottomHeight is when it has no bottom bar.
     */
    public final void setTitleHeight(int height) {
        if (this.titleBar != null) {
            this.titleBar.setHeight(height);
        }
    }
}
