/*
 * Opens AppConfig.spUrl in a browser before exiting the game.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;

final class RetryAction implements ClickAction {
	@Override
	public final void execute(BaseEvent event) {
		GameActivityController.getInstance().openUrl(AppConfig.spUrl);
		GameActivityController.getInstance().exit();
	}
}
