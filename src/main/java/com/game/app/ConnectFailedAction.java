/*
 * Handles a failed connection attempt: closes the input manager, reopens the loading screen
 * through finishLoading, shows the R.string.tt message, clears pending wait-overlay requests and
 * consumes the event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.Dialogs;
import com.game.duel.WaitOverlay;

final class ConnectFailedAction implements ClickAction {
	final NetActions owner;

	ConnectFailedAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		GameActivityController.getInstance().getInputManager().close();
		GameActivityController.getInstance().finishLoading();
		Dialogs.showMessage(GameActivityController.getInstance().getString2(
				R.string.tt));
		WaitOverlay.clearRequests();
		event.consume();
	}
}
