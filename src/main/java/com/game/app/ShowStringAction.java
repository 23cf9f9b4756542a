/*
 * Handles packet 4097 by showing the R.string.cE text in a dialog and clearing pending
 * wait-overlay requests.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.Dialogs;
import com.game.duel.WaitOverlay;

final class ShowStringAction implements ClickAction {
	final NetActions owner;

	ShowStringAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Dialogs.showMessage(GameActivityController.getInstance().getString2(
				R.string.cE));
		WaitOverlay.clearRequests();
	}
}
