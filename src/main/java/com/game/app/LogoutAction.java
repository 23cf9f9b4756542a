/*
 * Logs out by sending packet 8275, closing the connection and showing the loading screen. The null
 * check lets it run without an event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

final class LogoutAction implements ClickAction {
	@Override
	public final void execute(BaseEvent event) {
		Packet logoutPkt = Packet.create((short) 8275);
		GameActivityController.getInstance().getInputManager()
				.send(logoutPkt);
		GameActivityController.getInstance().getInputManager().close();
		GameActivityController.getInstance().finishLoading();
		if (event != null) {
			event.consume();
		}
	}
}
