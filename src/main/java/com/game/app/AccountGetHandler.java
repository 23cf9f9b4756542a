package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.AccountActorDelegate;

final class AccountGetHandler implements ClickAction {
   final NetActions owner;

   AccountGetHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Decodes directly into the delegate's existing account object, with no init call or new
      // object first.
      packet.transfer(AccountActorDelegate.instance.getAc());
      event.release();
   }
}
