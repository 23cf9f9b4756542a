package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.ui.guild.GuildActsView;
import proto.activity.guild.GuildActsHolder;
import proto.guild.GuildActsUpdate;

final class GuildActsUpdateHandler implements ClickAction {
   final NetActions owner;

   GuildActsUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      // Until GuildActsHandler has stored a base object, the update is not decoded; a request with
      // code 12585 is sent instead.
      if(GuildActsHolder.current == null) {
         Packet request = Packet.create((short)12585);
         GameActivityController.getInstance().getInputManager().send(request);
      } else {
         Packet packet = ((NetEvent)event).packet;
         // Only slots flagged present in the update are copied into current; the others keep their
         // values.
         GuildActsUpdate update = new GuildActsUpdate();
         packet.transfer(update);
         if(update.hasSlotA()) {
            GuildActsHolder.current.updateSlotA(update.getSlotA());
         }

         if(update.hasSlotB()) {
            GuildActsHolder.current.updateSlotB(update.getSlotB());
         }

         if(update.hasSlotC()) {
            GuildActsHolder.current.updateSlotC(update.getSlotC());
         }

         if(update.hasSlotD()) {
            GuildActsHolder.current.updateSlotD(update.getSlotD());
         }

         if(update.hasSlotE()) {
            GuildActsHolder.current.updateSlotE(update.getSlotE());
         }

         if(update.hasSlotF()) {
            GuildActsHolder.current.updateSlotF(update.getSlotF());
         }

         if(update.hasSlotG()) {
            GuildActsHolder.current.updateSlotG(update.getSlotG());
         }

         if(update.hasSlotH()) {
            GuildActsHolder.current.updateSlotH(update.getSlotH());
         }

         // A single refresh after all slots are applied, and only while the view is active.
         if(GuildActsView.instance.isActive()) {
            GuildActsView.instance.refresh();
         }
      }

      event.release();
   }
}
