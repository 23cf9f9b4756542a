package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.guild.GuildActsView;

import proto.guild.GuildActsData;

final class GuildActsHandler implements ClickAction {
   final NetActions owner;

   GuildActsHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // A new object replaces GuildActsData.current, so GuildActsUpdateHandler merges into it
      // instead of sending its request.
      GuildActsData.current = new GuildActsData();
      packet.read(GuildActsData.current);
      if(GuildActsView.instance.isActive()) {
         GuildActsView.instance.refresh();
      }
   }
}
