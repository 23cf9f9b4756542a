package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.ui.map.MapInitView;
import proto.map.MapData;

final class MapDataHandler implements ClickAction {
   final NetActions owner;

   MapDataHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      MapData data = new MapData();
      packet.transfer(data);
      MapInitView.instance.recMapData(data);
      event.release();
   }
}
