package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.everyDayMission.EveryDayMissionView;
import proto.activity.EveryDayMissionData;

final class EveryDayMissionRewardHandler implements ClickAction {
   final NetActions owner;

   EveryDayMissionRewardHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      // With no base data yet, the packet is left unread and a request with code 8314 is sent
      // instead.
      if(EveryDayMissionData.current == null) {
         Packet request = Packet.create((short)8314);
         GameActivityController.getInstance().getInputManager().send(request);
      } else {
         Packet packet = ((NetEvent)event).packet;
         // Each part present in the update is merged into current; absent parts leave current
         // unchanged.
         EveryDayMissionData update = new EveryDayMissionData();
         packet.transfer(update);
         if(update.hasList()) {
            EveryDayMissionData.current.updateList(update.getList());
            // setFuncOpen gets 36 after a list change and 102 after an extra change, only while
            // the view is active.
            if(EveryDayMissionView.instance.isActive()) {
               EveryDayMissionView.instance.setFuncOpen((short)36);
            }
         }

         if(update.hasProgress()) {
            EveryDayMissionData.current.updateProgress(update.getProgress());
         }

         if(update.hasReward()) {
            EveryDayMissionData.current.updateReward(update.getReward());
         }

         if(update.hasExtra()) {
            EveryDayMissionData.current.updateExtra(update.getExtra());
            if(EveryDayMissionView.instance.isActive()) {
               EveryDayMissionView.instance.setFuncOpen((short)102);
            }
         }
      }

      event.consume();
   }
}
