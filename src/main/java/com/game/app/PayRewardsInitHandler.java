package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayRewardsInitHandler implements ClickAction {
   final NetActions owner;

   PayRewardsInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // initPayRewards runs first so the packet decodes straight into the object getPayRewards
      // then returns.
      MyPayInfoDelegate.instance.initPayRewards();
      packet.transfer(MyPayInfoDelegate.instance.getPayRewards());
      event.release();
   }
}
