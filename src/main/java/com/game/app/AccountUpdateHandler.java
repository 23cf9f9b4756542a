package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.AccountActorDelegate;
import proto.actor.AccountData;

final class AccountUpdateHandler implements ClickAction {
   final NetActions owner;

   AccountUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Decodes into a new AccountData and lets the delegate apply it, instead of writing over the
      // held account object.
      AccountData data = new AccountData();
      packet.transfer(data);
      AccountActorDelegate.instance.updateAc(data);
      event.release();
   }
}
