/*
 * Click action for one page label of a trader plan: it shows the stored page through setItems,
 * which ignores indexes past the last page.
 */
package game.ui.shop;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 选择页面的行为
 */
class PageClickAction implements ClickAction {
	final TraderView.TradePlan plan;
	final int index;

	PageClickAction(TraderView.TradePlan plan, int index) {
		this.plan = plan;
		this.index = index;
	}

	@Override
	public void execute(BaseEvent evt) {
		plan.setItems(index);
	}
}
