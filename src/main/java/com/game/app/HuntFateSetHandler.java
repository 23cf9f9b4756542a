/*
 * Decodes a full FateData from the packet and installs it in HuntFateView through setFateData,
 * then marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.fate.HuntFateView;
import proto.fate.FateData;

final class HuntFateSetHandler implements ClickAction {
   final NetActions owner;

   HuntFateSetHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FateData data = new FateData();
      packet.read(data);
      // Partial FateUpdate packets go through updateFateData in the three update handlers instead.
      HuntFateView.instance.setFateData(data);
      event.consume();
   }
}
