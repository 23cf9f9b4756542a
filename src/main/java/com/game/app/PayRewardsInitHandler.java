/*
 * Calls initPayRewards on MyPayInfoDelegate, then decodes the packet into the object that
 * getPayRewards returns, and marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayRewardsInitHandler implements ClickAction {
   final NetActions owner;

   PayRewardsInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // The order matters: the read targets whatever getPayRewards returns after this call.
      MyPayInfoDelegate.instance.initPayRewards();
      packet.read(MyPayInfoDelegate.instance.getPayRewards());
      event.consume();
   }
}
