/*
 * Applies a decoded FriendUpdate to FriendDataDelegate, then refreshes FriendsView if it is
 * active, so an open list shows the change.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.FriendDataDelegate;
import game.ui.friend.FriendsView;
import proto.player.FriendUpdate;

final class FriendsUpdateHandler implements ClickAction {
   final NetActions owner;

   FriendsUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FriendUpdate data = new FriendUpdate();
      packet.read(data);
      FriendDataDelegate.instance.updateFriends(data);
      // The delegate is updated first so that the refresh reads the new data; an inactive view is
      // left alone.
      if(FriendsView.instance.isActive()) {
         FriendsView.instance.refresh();
      }

      event.consume();
   }
}
