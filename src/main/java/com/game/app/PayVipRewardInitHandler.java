package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayVipRewardInitHandler implements ClickAction {
   final NetActions owner;

   PayVipRewardInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // initVipReward runs first so the packet decodes straight into the object getPayVipReward
      // then returns.
      MyPayInfoDelegate.instance.initVipReward();
      packet.transfer(MyPayInfoDelegate.instance.getPayVipReward());
      event.release();
   }
}
