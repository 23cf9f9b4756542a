/*
 * Merges a partial GuildActsData update into the shared GuildActsData.current and refreshes
 * GuildActsView if it is active. If no current data exists yet, it drops the packet and sends a
 * request packet with code 12585 instead. The event is consumed in both cases.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.guild.GuildActsView;
import proto.guild.GuildActsData;

final class GuildActsUpdateHandler implements ClickAction {
   final NetActions owner;

   GuildActsUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      if(GuildActsData.current == null) {
         Packet request = Packet.create((short)12585);
         GameActivityController.getInstance().getInputManager().send(request);
      } else {
         Packet packet = ((NetEvent)event).packet;
         GuildActsData update = new GuildActsData();
         packet.read(update);
         // Each field is copied only when the update marks it present, so a packet that carries
         // just a count changes only the count.
         if(update.hasCount()) {
            GuildActsData.current.setCount(update.getCount());
         }

         if(update.hasApplied()) {
            GuildActsData.current.setApplied(update.isApplied());
         }

         // Slot fields go through update methods rather than setters; GuildActsData decides how
         // they combine with the existing data.
         if(update.hasSlotC()) {
            GuildActsData.current.updateSlotC(update.getSlotC());
         }

         if(update.hasSlotD()) {
            GuildActsData.current.updateSlotD(update.getSlotD());
         }

         if(update.hasSlotE()) {
            GuildActsData.current.updateSlotE(update.getSlotE());
         }

         if(update.hasSlotF()) {
            GuildActsData.current.updateSlotF(update.getSlotF());
         }

         if(update.hasSlotG()) {
            GuildActsData.current.updateSlotG(update.getSlotG());
         }

         if(update.hasSlotH()) {
            GuildActsData.current.updateSlotH(update.getSlotH());
         }

         // The refresh comes after every field is merged, so the view reads one complete state.
         if(GuildActsView.instance.isActive()) {
            GuildActsView.instance.refresh();
         }
      }

      event.consume();
   }
}
