/*
 * Decodes a ConvoyUpdate from a network event's packet and passes it to
 * JJCDataDelegate.updateConvoyInfo. It is the counterpart of SetConvoyInfoAction, which stores a
 * whole ConvoyInfo through setConvoyInfo.
 */
package com.game.app;

import proto.convoy.ConvoyUpdate;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.JJCDataDelegate;

final class UpdateConvoyAction implements ClickAction {
  final NetActions owner;

  UpdateConvoyAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    ConvoyUpdate convoyUpdate = new ConvoyUpdate();
    packet.read(convoyUpdate);
    JJCDataDelegate.instance.updateConvoyInfo(convoyUpdate);
    touchEvent.consume();
  }
}
