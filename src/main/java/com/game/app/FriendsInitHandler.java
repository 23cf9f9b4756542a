/*
 * Decodes the full friend list into a new FriendListData and gives it to
 * FriendDataDelegate.initData, then marks the event consumed. Unlike FriendsUpdateHandler, it does
 * not refresh any view.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.FriendDataDelegate;
import proto.player.FriendListData;

final class FriendsInitHandler implements ClickAction {
   final NetActions owner;

   FriendsInitHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FriendListData data = new FriendListData();
      packet.read(data);
      FriendDataDelegate.instance.initData(data);
      event.consume();
   }
}
