/*
 * Handles packet 8272: reads a full JJCData, stores it in the arena delegate, refreshes the arena
 * view's cooldown and consumes the event.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;
import game.ui.JJC.JJCView;
import proto.arena.JJCData;

final class UpdateJJCViewAction implements ClickAction {
	final NetActions owner;

	UpdateJJCViewAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(BaseEvent event) {
		Packet pkt = ((NetEvent) event).packet;
		JJCData data = new JJCData();
		pkt.read(data);
		JJCDataDelegate.instance.setJJCData(data);
		JJCView.instance.updateCD();
		event.consume();
	}
}
