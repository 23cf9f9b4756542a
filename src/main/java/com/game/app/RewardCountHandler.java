package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.AccountActorDelegate;
import game.ui.menuBar.MenuBar;
import proto.activity.RewardCountData;

/**
 * Copies the reward count and the rebate reward count from a decoded RewardCountData into
 * AccountActorDelegate, then refreshes the top of MenuBar so it shows the new values.
 */
final class RewardCountHandler implements ClickAction {
   final NetActions owner;

   RewardCountHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      RewardCountData data = new RewardCountData();
      packet.read(data);
      AccountActorDelegate.instance.setRewardCount(data.getRewardCount());
      AccountActorDelegate.instance.setRebateRewardCount(data.getRebateRewardCount());
      // This runs after both setters, so the bar never shows one count updated and the other
      // stale.
      MenuBar.instance.getTop().refresh();
      event.consume();
   }
}
