package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.AccountActorDelegate;
import proto.player.CurrencyUpdate;

final class AccountUpdateHandler implements ClickAction {
   final NetActions owner;

   AccountUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Decodes into a new CurrencyUpdate and lets the delegate apply it, instead of writing over the
      // held account object.
      CurrencyUpdate data = new CurrencyUpdate();
      packet.read(data);
      AccountActorDelegate.instance.updateAc(data);
      event.consume();
   }
}
