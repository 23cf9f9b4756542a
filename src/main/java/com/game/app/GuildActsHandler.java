package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.ui.guild.GuildActsView;
import proto.activity.guild.GuildActsHolder;
import proto.guild.GuildActsData;

final class GuildActsHandler implements ClickAction {
   final NetActions owner;

   GuildActsHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // A new object replaces GuildActsHolder.current, so GuildActsUpdateHandler merges into it
      // instead of sending its request.
      GuildActsHolder.current = new GuildActsData();
      packet.transfer(GuildActsHolder.current);
      if(GuildActsView.instance.isActive()) {
         GuildActsView.instance.refresh();
      }

      event.release();
   }
}
