/*
 * Routes drawing and input to three EffectLayer levels (low, mid, top) through one shared
 * instance. Drawing goes low to top so higher layers paint over lower ones, while events go top to
 * low and stop once one is consumed. Touch calls share state: touchDown picks the pressed
 * component, touchMove finds and then reuses a drag target, touchUp releases the press, and clicks
 * reach the component held in touchOwner.
 */
package app.ui.dispatch;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.ui.Component;
import app.ui.EventDispatcher;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.ui.widget.EffectLayer;
import app.ui.widget.EffectLayer.Layer;
import app.widget.Playable;

public final class UiRoot {
    /**
     * Built eagerly at class load; the constructor is private, so all callers share this one
     * instance's layers and touch state.
     */
    private static UiRoot instance = new UiRoot(); // 内部单例实例

    // 事件监听器
    private EventDispatcher eventListener = null;

    // 特效层
    private EffectLayer lowLayer = null;
    private EffectLayer midLayer = null;
    private EffectLayer topLayer = null;

    // 渲染区域
    private Rect renderArea = new Rect();

    // 触摸状态
    private Component pressedComponent = null;
    /**
     * Holds the component that was pressed before the latest setPressedComponent call; clicks go
     * here, so they reach the component that touchUp just released.
     */
    private Component touchOwner = null;  // 触摸事件所有者
    /**
     * Set on the first move of a gesture to the component that consumed it; later moves of that
     * gesture go only to it.
     */
    private Component dragTarget = null; // 拖拽目标组件
    private boolean dragging = false; // 拖拽标记

    private LanguageCode touchMode = LanguageCode.cn; // 繁简体模式
    private LayoutMode displayMode = LayoutMode.explicit;

    private UiRoot() {
        lowLayer = EffectLayer.getInstance(Layer.low);
        midLayer = EffectLayer.getInstance(Layer.mid);
        topLayer = EffectLayer.getInstance(Layer.top);
    }

    /**
     * Static helper: adds the effect straight to the EffectLayer instance for that layer, without
     * going through the singleton.
     */
    public static void setLayerMode(Playable effect, Layer layer) {
        EffectLayer.getInstance(layer).addEffect(effect);
    }

    public static UiRoot getInstance() {
        return instance;
    }

    public final LanguageCode getTouchMode() {
        return touchMode;
    }

    /**
     * Gives all three layers and renderArea the same rectangle anchored at the origin, e.g.
     * resize(800, 480) yields (0, 0, 800, 480).
     */
    public final void resize(int width, int height) {
        final int left = 0 + 0;
        final int top = 0 + 0;
        final int right = left + (width - 0);
        final int bottom = top + (height - 0);

        // 更新画面输出区域设置
        topLayer.setActualArea(left, top, right, bottom);
        midLayer.setActualArea(left, top, right, bottom);
        lowLayer.setActualArea(left, top, right, bottom);
        renderArea.set(left, top, right, bottom);
    }

    /**
     * Bottom to top: each layer draws its components and then its effects, so top-layer content
     * paints over the rest.
     */
    public final void draw(Canvas canvas) {
        // 绘制低层控件
        lowLayer.visit(canvas);
        lowLayer.drawEffects(canvas);
        // 绘制中层控件
        midLayer.visit(canvas);
        midLayer.drawEffects(canvas);
        // 绘制顶层控件
        topLayer.visit(canvas);
        topLayer.drawEffects(canvas);
    }

    /**
     * Offers the dock event to top, then mid, then low, stopping at the first layer that consumes
     * it; an exception is printed and ends the dispatch for this event.
     */
    public final void dispatchDock(DockEvent docker) {
        try {
            // 派发事件到各个逻辑层处理
            topLayer.dispatchDock(docker);
            if (!docker.isConsumed()) {
                midLayer.dispatchDock(docker);
                if (!docker.isConsumed()) {
                    lowLayer.dispatchDock(docker);
                    if (docker.isConsumed()) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener sees the event before any layer. Until setEventListener is called, the event
     * goes straight to the layers.
     */
    public final void dispatchEvent(BaseEvent event) {
        try {
            // 派发事件到各个逻辑层处理
            if (eventListener != null) {
                eventListener.procEvent(event);
            }
            if (!event.isConsumed()) {
                topLayer.dispatchEvent(event);
                if (!event.isConsumed()) {
                    midLayer.dispatchEvent(event);
                    if (!event.isConsumed()) {
                        lowLayer.dispatchEvent(event);
                        if (event.isConsumed()) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dispatchDoubleClick(TouchEvent event) {
        if ((this.touchOwner != null) && this.touchOwner.isOrganized()) {
            this.touchOwner.onTouchDoubleClick(event);
        }
    }

    /**
     * Moves the old pressed component into touchOwner and clears its pressed flag before flagging
     * the new one; null releases without pressing anything.
     */
    public final void setPressedComponent(Component owner) {
        this.touchOwner = this.pressedComponent;
        if (this.touchOwner != null) {
            this.touchOwner.setOnPressed(false);
        }
        this.pressedComponent = owner;
        if (this.pressedComponent != null) {
            this.pressedComponent.setOnPressed(true);
        }
    }

    public final void setEventListener(EventDispatcher listener) {
        this.eventListener = listener;
    }

    public final LayoutMode getDisplayMode() {
        return displayMode;
    }

    /**
     * 通知触摸所有者组件：单击事件
     */
    public final void dispatchClick(TouchEvent event) {
        if ((this.touchOwner != null) && this.touchOwner.isOrganized()) {
            this.touchOwner.onTouchClick(event);
        }
    }

    /**
     * 通知按下组件：抬起事件
     */
    public final void touchUp(TouchEvent event) {
        // Only a pressed, organized component gets the up event and is released; dragTarget is
        // cleared in that case too.
        if ((this.pressedComponent != null) && this.pressedComponent.isOrganized()) {
            this.pressedComponent.onTouchUp(event);
            setPressedComponent(null);
            this.dragTarget = null;
        }
        this.dragging = false;
    }

    public final EffectLayer getMidLayer() {
        return midLayer;
    }

    public final void touchMove(TouchEvent event) {
        if (!this.dragging) {
            this.dragging = true;
            this.dragTarget = null;

            // Bubbles from the pressed component up its parent chain; the first component that
            // consumes the move becomes the drag target for the rest of the gesture.
            for (Component owner = this.pressedComponent; owner != null; owner = owner.Parent()) {
                owner.onTouchMove(event);
                if (event.isConsumed()) {
                    this.dragTarget = owner;
                    return;
                }
            }
            return;
        }

        if (this.dragTarget != null) {
            this.dragTarget.onTouchMove(event);
        }
    }

    public final EffectLayer getLowLayer() {
        return lowLayer;
    }

    /**
     * Tries top, then mid, then low; the event's target from the consuming layer becomes the
     * pressed component, and if no layer consumes it any previous press is released.
     */
    public final void touchDown(TouchEvent event) {
        try {
            // 触发分发通知OnTouchDown()事件
            topLayer.dispatchTouchDown(event);
            if (event.isConsumed()) {
                setPressedComponent(event.target);
            } else {
                midLayer.dispatchTouchDown(event);
                if (event.isConsumed()) {
                    setPressedComponent(event.target);
                } else {
                    lowLayer.dispatchTouchDown(event);
                    if (event.isConsumed()) {
                        setPressedComponent(event.target);
                    } else {
                        setPressedComponent(null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void clear() {
        // 关闭所有层
        topLayer.closeAll();
        midLayer.closeAll();
        lowLayer.closeAll();
    }

    public final Rect getRenderArea() {
        return renderArea;
    }

    public final void updateLayers() {
        topLayer.updateRenderArea();
        midLayer.updateRenderArea();
        lowLayer.updateRenderArea();
    }

}
