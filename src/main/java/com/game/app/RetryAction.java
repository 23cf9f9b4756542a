package com.game.app;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

/**
 * Opens spUrl before exiting. exit() ends the process, so nothing after it runs.
 */
final class RetryAction implements ClickAction {
	@Override
	public final void execute(TouchEvent event) {
		GameActivityController.getInstance().openUrl(AppConfig.spUrl);
		GameActivityController.getInstance().exit();
	}
}
