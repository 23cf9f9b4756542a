/*
 * Shows a copy of a source component's content in a single top-layer window centred on a touch
 * point and moves it with the finger. When the touch is lifted it dispatches a DockEvent carrying
 * the source component, the touch and a caller-supplied parameter, then closes. A touch down, or a
 * touch up outside the window, closes it through closeWndAction. Callers go through Instance() and
 * then show(), which must get a non-null source.
 */
package game.ui.dock;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.dock.DockEvent;
import app.event.touch.TouchEvent;
import app.ui.widget.EffectLayer;
import app.ui.widget.Window;
import app.ui.Component;

public final class Dock extends Window {

	public static final byte PARAM_DEPLOY_ROLE = 1;
	public static final byte PARAM_FATE = 2;

	private static Dock instance = null;

	Component original = null;

	short dockParam;

	/**
	 * Order matters here: the event is built from original and dockParam before close(), and is
	 * then consumed so nothing else handles the same touch up.
	 */
	private final ClickAction sndDockAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event_) {
			UiRoot.getInstance().dispatchDock(new DockEvent(original, (TouchEvent) event_, dockParam));
			close();
			event_.consume();
		}
	};

	private final ClickAction moveAction = new ClickAction() {

		@Override
		public void execute(BaseEvent event_) {
			TouchEvent evt = (TouchEvent) event_;
			setPosition(evt.x, evt.y);
		}
	};

	private Dock() {
		super();
		setLayer(EffectLayer.Layer.top);
		setClipToContent(true);
		setOnTouchUpAction(sndDockAction);
		setOnTouchMoveAction(moveAction);
		setOnTouchUpOutAction(closeWndAction);
		setOnTouchDownAction(closeWndAction);
	}

	public static Dock Instance() {
		if (null == instance) {
			instance = new Dock();
		}
		return instance;
	}

	public final int dockParam() {
		return dockParam;
	}

	public final Component original() {
		return original;
	}

	// centres the docked content on the given point
	public final void setPosition(int x, int y) {
		// The right shift halves the content size; for example, content 40x20 at point (100, 50)
		// gives a margin of (80, 40).
		setMargin(x - (content().width() >> 1), y - (content().height() >> 1));
	}

	public final void show(Component sourceWidget, short dock_param, int x, int y) {
		assert (null != sourceWidget);

		// The source is kept in original so that the DockEvent sent on touch up can name where the
		// drag began.
		original = sourceWidget;
		setContent(sourceWidget.content());
		dockParam = dock_param;
		setPosition(x, y);

		UiRoot.getInstance().setPressedComponent(this);
		open();
	}
}
