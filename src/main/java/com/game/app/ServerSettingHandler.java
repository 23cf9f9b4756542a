/*
 * Decodes a ProfileInfo from the packet and shows it through MessageBox.showAlert, then marks the
 * event consumed. Nothing from the packet is stored.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MessageBox;
import net.lorronia.ProfileInfo;

final class ServerSettingHandler implements ClickAction {
   final NetActions owner;

   ServerSettingHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      ProfileInfo info = new ProfileInfo();
      packet.read(info);
      MessageBox.showAlert(info);
      event.consume();
   }
}
