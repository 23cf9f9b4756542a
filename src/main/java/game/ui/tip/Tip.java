/*
 * Shows one shared floating tip window on the top effect layer. The three-argument show overloads
 * pull the position back inside the screen, then the aligned overloads add padding to the content
 * size, shift the origin by the alignment, swap content only when it changed, and open the window.
 * A touch down outside the window closes it.
 */
package game.ui.tip;

import android.graphics.Rect;
import android.util.Log;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.EffectLayer;
import app.ui.widget.Window;
import app.ui.Component;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;

import com.game.app.GameActivityController;

public final class Tip extends Window {
	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static Tip Instance() {
		if (instance == null)
			instance = new Tip();
		return instance;
	}

	/**
	 * Takes a content height and adds the top and bottom padding, e.g. 40 with padding 5 and 5
	 * gives a window height of 50.
	 */
	public final void setTipHeight(int h) {
		Rect p = getLayout().padding;
		h += p.top;
		h += p.bottom;
		setHeight(h);
	}

	public final void show(Component c, int x, int y) {
		int h = c.height();
		// Example: on an 800-wide screen, x = 700 with w = 150 overflows (850 > 800), so x becomes
		// 800 - 15 - 150 = 635; the Widget overload below clamps the same way.
		int w = c.width();
		// keep the tip inside the screen, 15px from the right and bottom edges
		if (x + w > GameActivityController.getInstance().getWidth())
			x = GameActivityController.getInstance().getWidth() - 15 - w;
		if (y + h > GameActivityController.getInstance().getHeight())
			y = GameActivityController.getInstance().getHeight() - 15 - h;

		show(c, x, y, HAlign.Left, VAlign.Top);
	}

	public final void show(Component c, int x, int y, HAlign alignX,
			VAlign alignY) {
		assert c.width() != 0 && c.height() != 0 : Log.e(getClass().getName(),
				"此处必须设置size");
		Rect padding = getLayout().padding;
		int w = c.width() + padding.left + padding.right;
		int h = c.height() + padding.top + padding.bottom;
		// Alignment names the anchor point: Center moves the origin back by half the padded width
		// (w = 101 gives x -= 50), Right by the full width, and Left or Top leave it unchanged.
		switch (alignX) {
		case Center:
			x -= w >> 1;
			break;
		case Right:
			x -= w;
			break;
		}
		switch (alignY) {
		case Center:
			y -= h >> 1;
			break;
		case Bottom:
			y -= h;
			break;
		}
		setHeight(h);
		setWidth(w);
		setMargin(x, y);
		// Content is replaced only for a different object, compared by identity; a Component
		// becomes a child after the old content is cleared, while the Widget overload installs the
		// widget as content instead.
		if (curShow != c) {
			setContent(null);
			clearChild();
			curShow = c;
			addComponent(c);
		}
		open();
	}

	public final void show(Widget c, int x, int y) {
		int h = c.height();
		int w = c.width();
		// keep the tip inside the screen, 15px from the right and bottom edges
		if (x + w > GameActivityController.getInstance().getWidth())
			x = GameActivityController.getInstance().getWidth() - 15 - w;
		if (y + h > GameActivityController.getInstance().getHeight())
			y = GameActivityController.getInstance().getHeight() - 15 - h;

		show(c, x, y, HAlign.Left, VAlign.Top);
	}

	public final void show(Widget c, int x, int y, HAlign alignX, VAlign alignY) {
		assert c.width() != 0 && c.height() != 0 : Log.e(getClass().getName(),
				"此处必须设置size");
		Rect padding = getLayout().padding;
		int w = c.width() + padding.left + padding.right;
		int h = c.height() + padding.top + padding.bottom;
		switch (alignX) {
		case Center:
			x -= w >> 1;
			break;
		case Right:
			x -= w;
			break;
		}
		switch (alignY) {
		case Center:
			y -= h >> 1;
			break;
		case Bottom:
			y -= h;
			break;
		}
		setHeight(h);
		setWidth(w);
		setMargin(x, y);
		if (curShow != c) {
			setContent(c);
			clearChild();
			curShow = c;
		}
		open();
	}

	private Tip() {
		super();
		setLayer(EffectLayer.Layer.top);
		setClipArea(true);
		setOnTouchDownOutAction(new ClickAction() {

			@Override
			public void execute(BaseEvent evt) {
				close();
			}
		});
		setOnTouchDownAction(closeWndAction);
	}

	private static Tip instance = null;

	private Object curShow = null;
}
