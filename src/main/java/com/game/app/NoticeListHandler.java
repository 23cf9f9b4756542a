/*
 * Adds every notice in the decoded list to the FuncionNoticeView singleton. It then opens that
 * view only when the HUD is visible, the scene state is 0 and the current map type is 0.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MainHud;
import game.scene.Scene;
import game.ui.function.FuncionNoticeView;
import proto.activity.NoticeListData;

final class NoticeListHandler implements ClickAction {
   final NetActions owner;

   NoticeListHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      NoticeListData data = new NoticeListData();
      packet.read(data);

      // An empty notices array adds nothing, but the open check still runs.
      for(int i = 0; i < data.getNotices().length; ++i) {
         FuncionNoticeView.getIns().addNotice(data.getNotices()[i]);
      }

      // If any condition fails, the notices stay queued in the view without opening it.
      if(MainHud.instance.isVisible() && Scene.getIns().getState() == 0 && Scene.curMapData.getMapType() == 0) {
         FuncionNoticeView.getIns().open(true);
      }

      event.consume();
   }
}
