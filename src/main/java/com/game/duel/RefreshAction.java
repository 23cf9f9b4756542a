/*
 * Click action that re-runs the linked dialog's refresh hook and leaves the event unconsumed.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 刷新操作。
 */
final class RefreshAction implements ClickAction {
	final LinkedDialog dialog;

	RefreshAction(LinkedDialog d) {
		this.dialog = d;
	}

	public final void execute(BaseEvent across) {
		dialog.refresh();
	}
}// -----------------------------------------------
