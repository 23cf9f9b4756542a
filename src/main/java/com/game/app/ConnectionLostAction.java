/*
 * Runs for the byte key 2 event that NetActions binds. It closes the network link and returns to
 * the loading screen with a message for the player.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.ui.widget.Dialogs;
import com.game.duel.WaitOverlay;

final class ConnectionLostAction implements ClickAction {
	final NetActions owner;

	ConnectionLostAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		// Same steps as ConnectFailedAction, but this one shows R.string.ts instead of tt.
		GameActivityController.getInstance().getInputManager().close();
		GameActivityController.getInstance().finishLoading();
		Dialogs.showMessage(GameActivityController.getInstance().getString2(
				R.string.ts));
		WaitOverlay.clearRequests();
		event.consume();
	}
}
