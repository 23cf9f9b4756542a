/*
 * Handles a network event by decoding its packet into the account object that
 * AccountActorDelegate.getAc returns, then marks the event consumed.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.AccountActorDelegate;

final class AccountGetHandler implements ClickAction {
   final NetActions owner;

   AccountGetHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      packet.read(AccountActorDelegate.instance.getAc());
      event.consume();
   }
}
