/*
 * Handles profile packet 4098. It reads the packet into the shared AccountInfo, stores its
 * username and password in AccountPrefs, and adds a default wait-overlay request before consuming
 * the event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.WaitOverlay;
import model.account.AccountInfo;

final class ProfileAction implements ClickAction {
	final NetActions owner;

	ProfileAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Packet packet = ((NetEvent) event).packet;
		packet.read(AccountInfo.getInstance());
		String username = AccountInfo.getInstance().getUsername();
		String password = AccountInfo.getInstance().getPassword();
		AccountPrefs.instance.setCredentials(username, password);
		WaitOverlay.addDefaultRequest();
		event.consume();
	}
}
