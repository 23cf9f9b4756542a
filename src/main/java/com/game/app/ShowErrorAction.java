/*
 * Handles packet 4096: shows the R.string.cE text in a message box, clears pending wait-overlay
 * requests and consumes the event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import com.game.duel.MessageBox;
import com.game.duel.WaitOverlay;

final class ShowErrorAction implements ClickAction {
	final NetActions owner;

	ShowErrorAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		MessageBox
				.showText(GameActivityController.getInstance().getString2(
						R.string.cE));
		WaitOverlay.clearRequests();
		event.consume();
	}
}
