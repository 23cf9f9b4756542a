/*
 * Reads packet 28679 into a new ProfileInfo and shows a system notice with its name.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.effect.SystemNotice;
import net.lorronia.ProfileInfo;

final class SystemNoticeAction implements ClickAction {
	final NetActions owner;

	SystemNoticeAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Packet packet = ((NetEvent) event).packet;
		ProfileInfo profileInfo = new ProfileInfo();
		packet.read(profileInfo);
		// The value is scaled by 1000 before being passed, e.g. 5 becomes 5000.
		SystemNotice.show(profileInfo.getName(), profileInfo.getValue() * 1000);
		event.consume();
	}
}
