package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.FriendDataDelegate;
import game.ui.friend.FriendsView;
import proto.actor.FriendsData;

final class FriendsUpdateHandler implements ClickAction {
   final NetActions owner;

   FriendsUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FriendsData data = new FriendsData();
      packet.transfer(data);
      // Friend data always reaches the delegate; the friends view is refreshed only while it is
      // active.
      FriendDataDelegate.instance.updateFriends(data);
      if(FriendsView.instance.isActive()) {
         FriendsView.instance.refresh();
      }

      event.release();
   }
}
