/*
 * Decodes a ListData and shows it as a choice list through MessageBox, cancels any toast through
 * GameActivityController, and marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MessageBox;
import net.lorronia.ListData;

final class ServerSettingUpdateHandler implements ClickAction {
   final NetActions owner;

   ServerSettingUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      ListData list = new ListData();
      packet.read(list);
      MessageBox.showChoiceList(list);
      GameActivityController.cancelToast();
      event.consume();
   }
}
