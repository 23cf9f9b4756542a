/*
 * Decodes a RewardUpdates batch from the packet and passes it to MyPayInfoDelegate.updateReward,
 * while PayRewardsInitHandler reads straight into the delegate's object. The event is then marked
 * consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.MyPayInfoDelegate;
import proto.pay.RewardUpdates;

final class PayRewardUpdateHandler implements ClickAction {
   final NetActions owner;

   PayRewardUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      RewardUpdates updates = new RewardUpdates();
      packet.read(updates);
      MyPayInfoDelegate.instance.updateReward(updates);
      event.consume();
   }
}
