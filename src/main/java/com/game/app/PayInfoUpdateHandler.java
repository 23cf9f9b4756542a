/*
 * Decodes a partial PayUpdate and hands it to MyPayInfoDelegate.updateMyPayInfo, unlike
 * PayInfoInitHandler, which reads straight into the delegate's object. The event is then marked
 * consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.MyPayInfoDelegate;
import proto.pay.PayUpdate;

final class PayInfoUpdateHandler implements ClickAction {
   final NetActions owner;

   PayInfoUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      PayUpdate update = new PayUpdate();
      packet.read(update);
      MyPayInfoDelegate.instance.updateMyPayInfo(update);
      event.consume();
   }
}
