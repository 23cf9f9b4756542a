package com.game.app;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

/**
 * Cancel button of the retry dialog. It exits without opening any URL.
 */
final class ExitAction implements ClickAction {
	@Override
	public final void execute(TouchEvent event) {
		GameActivityController.getInstance().exit();
	}
}
