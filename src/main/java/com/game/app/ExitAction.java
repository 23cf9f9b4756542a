/*
 * Click action that ignores its event and runs the controller's full exit sequence.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;

final class ExitAction implements ClickAction {
	@Override
	public final void execute(BaseEvent event) {
		GameActivityController.getInstance().exit();
	}
}
