package com.game.duel;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;

/**
 * 刷新操作。
 */
final class RefreshAction implements ClickAction {
	final LinkedDialog dialog;

	RefreshAction(LinkedDialog d) {
		this.dialog = d;
	}

	/**
	 * The touch event is ignored and not consumed.
	 */
	public final void execute(TouchEvent across) {
		dialog.refresh();
	}
}// -----------------------------------------------
