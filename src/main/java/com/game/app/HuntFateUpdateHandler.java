/*
 * Decodes a partial FateUpdate from the packet into a new object and hands it to
 * HuntFateView.updateFateData, then marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.fate.HuntFateView;
import proto.fate.FateUpdate;

final class HuntFateUpdateHandler implements ClickAction {
   final NetActions owner;

   HuntFateUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FateUpdate update = new FateUpdate();
      packet.read(update);
      HuntFateView.instance.updateFateData(update);
      event.consume();
   }
}
