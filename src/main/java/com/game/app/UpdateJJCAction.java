/*
 * Handles packet 8273: reads a JJCUpdate from the packet, passes it to the arena data delegate and
 * consumes the event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;
import proto.arena.JJCUpdate;

final class UpdateJJCAction implements ClickAction {
	final NetActions owner;

	UpdateJJCAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Packet pkt = ((NetEvent) event).packet;
		JJCUpdate update = new JJCUpdate();
		pkt.read(update);
		JJCDataDelegate.instance.update(update);
		event.consume();
	}
}
