package com.game.app;

import data.convoy.ConvoyUpdate;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.data.delegate.JJCDataDelegate;

final class UpdateConvoyAction implements ClickAction {
  final NetActions owner;

  UpdateConvoyAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ConvoyUpdate convoyUpdate = new ConvoyUpdate();
    packet.read(convoyUpdate);
    JJCDataDelegate.instance.updateConvoyInfo(convoyUpdate);
    touchEvent.consume();
  }
}
