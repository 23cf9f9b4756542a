package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.MyPayInfoDelegate;

final class PayInfoInitHandler implements ClickAction {
   final NetActions owner;

   PayInfoInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // initMyPayInfo runs first so the packet decodes into the object getMyPayInfo then returns.
      MyPayInfoDelegate.instance.initMyPayInfo();
      packet.transfer(MyPayInfoDelegate.instance.getMyPayInfo());
      event.release();
   }
}
