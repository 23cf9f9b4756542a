/*
 * Turns each touch-move event into a scroll push of its dx and dy on the owning ScrollContainer,
 * and consumes the event so it goes no further.
 */
package app.ui.widget;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;

final class ScrollTouchListener implements ClickAction {

	final ScrollContainer scrollContainer;

	ScrollTouchListener(ScrollContainer scrollContainer) {
		this.scrollContainer = scrollContainer;
	}

	@Override
	public final void execute(BaseEvent e) {
		TouchEvent _e = (TouchEvent) e;

		// 推送一个滚轴
		scrollContainer.pushScroll(_e.dx, _e.dy);

		_e.consume();
	}
}
