package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.FriendDataDelegate;
import proto.actor.FriendsInitData;

final class FriendsInitHandler implements ClickAction {
   final NetActions owner;

   FriendsInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FriendsInitData data = new FriendsInitData();
      packet.transfer(data);
      // Decodes the initial friend data into a new object and passes it to the delegate's
      // initData.
      FriendDataDelegate.instance.initData(data);
      event.release();
   }
}
