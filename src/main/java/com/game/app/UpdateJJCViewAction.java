package com.game.app;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;
import app.core.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;
import game.ui.JJC.JJCView;
import model.jjc.JJCData;

final class UpdateJJCViewAction implements ClickAction {
	final NetActions owner;

	UpdateJJCViewAction(NetActions actions) {
		owner = actions;
	}

	@Override
	public final void execute(TouchEvent event) {
		Packet pkt = ((NetEvent) event).packet;
		// A fresh JJCData replaces the delegate's data instead of being merged into it.
		JJCData data = new JJCData();
		pkt.read(data);
		JJCDataDelegate.instance.setJJCData(data);
		// The cooldown view refreshes after the new data is stored.
		JJCView.instance.updateCD();
		event.consume();
	}
}
