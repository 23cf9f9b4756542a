/*
 * Decodes a partial FateUpdate and applies it through HuntFateView.updateFateData, then marks the
 * event consumed. The body is the same as in HuntFateUpdateHandler and HuntFateUpdateAltHandler.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.fate.HuntFateView;
import proto.fate.FateUpdate;

final class HuntFateUpdateBackupHandler implements ClickAction {
   final NetActions owner;

   HuntFateUpdateBackupHandler(NetActions owner) {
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
