package com.game.app;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;
import app.core.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;
import model.jjc.JJCUpdate;

final class UpdateJJCAction implements ClickAction {
	final NetActions owner;

	UpdateJJCAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(TouchEvent event) {
		Packet pkt = ((NetEvent) event).packet;
		// Unlike 8272, this applies a partial update to the delegate's existing data.
		JJCUpdate update = new JJCUpdate();
		pkt.read(update);
		JJCDataDelegate.instance.update(update);
		event.consume();
	}
}
