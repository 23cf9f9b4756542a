/*
 * Confirm action of the network dialog. It sends packet 8275 if a connection is open, then either
 * offers the configured retry dialog or exits the game.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.InputManager;
import app.core.net.Packet;
import app.ui.widget.Dialogs;

final class ReconnectAction implements ClickAction {
	@Override
	public final void execute(BaseEvent event) {
		GameActivityController instance = GameActivityController.getInstance();
		InputManager inputManager = instance
				.getInputManager();
		if (inputManager != null && inputManager.isOpen()) {
			inputManager.send(Packet.create((short) 8275));
		}
		// The retry dialog appears only when spDialog and spUrl are both longer than five
		// characters and autoReconnect is on; in every other case the game exits.
		if (AppConfig.spDialog != null
				&& AppConfig.spDialog.length() > 5
				&& AppConfig.spUrl != null
				&& AppConfig.spUrl.length() > 5) {
			if (GameDialogs.autoReconnect) {
				if (GameDialogs.retryDialog == null) {
					RetryAction retryAction = new RetryAction();
					ExitAction exitAction = new ExitAction();
					GameDialogs.retryDialog = Dialogs.showConfirm(
							AppConfig.spDialog, retryAction, exitAction);
				} else {
					GameDialogs.retryDialog.open();
				}
			} else {
				GameActivityController.getInstance().exit();
			}
		} else {
			GameActivityController.getInstance().exit();
		}
	}
}
