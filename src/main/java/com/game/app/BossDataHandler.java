package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.ui.boss.BossViewWnd;
import proto.boss.BossData;

/**
 * Decodes boss data and hands it to the boss window's setData; this handler keeps nothing itself.
 */
final class BossDataHandler implements ClickAction {
   final NetActions owner;

   BossDataHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      BossData data = new BossData();
      packet.transfer(data);
      BossViewWnd.instance.setData(data);
      event.release();
   }
}
