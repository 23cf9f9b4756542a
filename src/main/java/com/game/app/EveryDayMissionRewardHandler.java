/*
 * Merges a partial EveryDayMissionData update into the shared current object field by field. When
 * no current data exists yet, it ignores the packet and sends a request packet with code 8314
 * instead. The event is consumed in both cases.
 */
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
      // Without a base object there is nothing to merge into, so the incoming packet is never
      // read.
      if(EveryDayMissionData.current == null) {
         Packet request = Packet.create((short)8314);
         GameActivityController.getInstance().getInputManager().send(request);
      } else {
         Packet packet = ((NetEvent)event).packet;
         EveryDayMissionData update = new EveryDayMissionData();
         packet.read(update);
         // Only fields that the update marks present through its has-methods are copied, and the
         // others keep current's values. For example, an update that carries only progress leaves
         // the reward and both function flags untouched.
         if(update.hasFunc36Open()) {
            EveryDayMissionData.current.setFunc36Open(update.isFunc36Open());
            // setFuncOpen gets 36 after a function 36 change and 102 after a function 102 change, only while
            // the view is active.
            if(EveryDayMissionView.instance.isActive()) {
               EveryDayMissionView.instance.setFuncOpen((short)36);
            }
         }

         if(update.hasProgress()) {
            EveryDayMissionData.current.setProgress(update.getProgress());
         }

         if(update.hasReward()) {
            EveryDayMissionData.current.setReward(update.getReward());
         }

         // This check is independent of the function 36 check, so a single update can trigger both
         // setFuncOpen calls.
         if(update.hasFunc102Open()) {
            EveryDayMissionData.current.setFunc102Open(update.isFunc102Open());
            if(EveryDayMissionView.instance.isActive()) {
               EveryDayMissionView.instance.setFuncOpen((short)102);
            }
         }
      }

      event.consume();
   }
}
