package com.game.app;

import data.convoy.ConvoyInfo;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.data.delegate.JJCDataDelegate;

final class SetConvoyInfoAction implements ClickAction {
  final NetActions owner;

  SetConvoyInfoAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ConvoyInfo convoyInfo = new ConvoyInfo();
    packet.read(convoyInfo);
    JJCDataDelegate.instance.setConvoyInfo(convoyInfo);
    touchEvent.consume();
  }
}
