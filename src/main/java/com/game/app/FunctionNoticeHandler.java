package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import com.game.duel.MainHud;
import game.ui.function.FunctionNotice;
import game.ui.scene.GameScene;
import proto.activity.FunctionNoticeData;

final class FunctionNoticeHandler implements ClickAction {
   final NetActions owner;

   FunctionNoticeHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      FunctionNoticeData.current = new FunctionNoticeData();
      packet.transfer(FunctionNoticeData.current);
      // If the HUD is inactive or hidden, only isNewNotice is set; the data stays in
      // FunctionNoticeData.current.
      if(!MainHud.instance.isActive() || !MainHud.instance.isVisible()) {
         FunctionNotice.isNewNotice = true;
      } else if(GameScene.instance.isCity()) {
         FunctionNotice.instance.setMessage(FunctionNoticeData.current, null);
         FunctionNotice.instance.refresh();
         FunctionNotice.instance.open();
      }

      event.release();
   }
}
