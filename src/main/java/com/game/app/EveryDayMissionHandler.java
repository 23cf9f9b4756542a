/*
 * Replaces the shared EveryDayMissionData.current with a new object decoded from the packet, then
 * refreshes EveryDayMissionView if it is active.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.everyDayMission.EveryDayMissionView;
import proto.activity.EveryDayMissionData;

final class EveryDayMissionHandler implements ClickAction {
   final NetActions owner;

   EveryDayMissionHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      // Once current is non-null, EveryDayMissionRewardHandler merges its updates into it instead
      // of sending its request.
      EveryDayMissionData.current = new EveryDayMissionData();
      packet.read(EveryDayMissionData.current);
      if(EveryDayMissionView.instance.isActive()) {
         EveryDayMissionView.instance.refresh();
      }

   }
}
