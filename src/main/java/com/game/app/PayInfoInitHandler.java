/*
 * Calls initMyPayInfo on MyPayInfoDelegate and then reads the packet into the object that
 * getMyPayInfo returns, marking the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayInfoInitHandler implements ClickAction {
   final NetActions owner;

   PayInfoInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // This must run before the read, because the read targets whatever getMyPayInfo returns
      // afterwards.
      MyPayInfoDelegate.instance.initMyPayInfo();
      packet.read(MyPayInfoDelegate.instance.getMyPayInfo());
      event.consume();
   }
}
