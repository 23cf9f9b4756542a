/*
 * Decodes a network packet into a new BossData and hands it to the BossViewWnd singleton through
 * setData, then marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.boss.BossViewWnd;
import model.boss.BossData;

final class BossDataHandler implements ClickAction {
   final NetActions owner;

   BossDataHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Each packet gets its own BossData object, so no earlier data object is reused.
      BossData data = new BossData();
      packet.read(data);
      BossViewWnd.instance.setData(data);
      event.consume();
   }
}
