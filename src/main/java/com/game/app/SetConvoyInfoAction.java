/*
 * Decodes a ConvoyInfo from a network event's packet, stores it through
 * JJCDataDelegate.setConvoyInfo, and consumes the event. UpdateConvoyAction handles ConvoyUpdate
 * packets through updateConvoyInfo instead.
 */
package com.game.app;

import proto.convoy.ConvoyInfo;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;

final class SetConvoyInfoAction implements ClickAction {
  final NetActions owner;

  SetConvoyInfoAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ConvoyInfo convoyInfo = new ConvoyInfo();
    packet.read(convoyInfo);
    JJCDataDelegate.instance.setConvoyInfo(convoyInfo);
    touchEvent.consume();
  }
}
