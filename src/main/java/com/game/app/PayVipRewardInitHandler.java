/*
 * Calls initVipReward on MyPayInfoDelegate, then decodes the packet into the object that
 * getPayVipReward returns, and marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayVipRewardInitHandler implements ClickAction {
   final NetActions owner;

   PayVipRewardInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // The order matters: the read targets whatever getPayVipReward returns after this call.
      MyPayInfoDelegate.instance.initVipReward();
      packet.read(MyPayInfoDelegate.instance.getPayVipReward());
      event.consume();
   }
}
