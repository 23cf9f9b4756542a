/*
 * Decodes map data from the packet into a new MapData and passes it to MapInitView.recMapData,
 * then marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.map.MapInitView;
import model.map.MapData;

final class MapDataHandler implements ClickAction {
   final NetActions owner;

   MapDataHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Each packet gets its own MapData object.
      MapData data = new MapData();
      packet.read(data);
      MapInitView.instance.recMapData(data);
      event.consume();
   }
}
