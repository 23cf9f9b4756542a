package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.MyPayInfoDelegate;
import proto.pay.RewardUpdates;

final class PayRewardUpdateHandler implements ClickAction {
   final NetActions owner;

   PayRewardUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Decodes reward changes into a new RewardUpdates and lets the pay delegate apply them to
      // its state.
      RewardUpdates updates = new RewardUpdates();
      packet.transfer(updates);
      MyPayInfoDelegate.instance.updateReward(updates);
      event.release();
   }
}
