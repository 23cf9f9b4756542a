/*
 * Stores each incoming notice as the shared NoticeMessage.current and decides how to show it based
 * on the main HUD and the scene. If the HUD is hidden, it only raises a flag. If the HUD is shown
 * in a city, it displays the notice at once.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MainHud;
import game.ui.function.FunctionNotice;
import game.ui.scene.GameScene;
import model.state.NoticeMessage;

final class FunctionNoticeHandler implements ClickAction {
   final NetActions owner;

   FunctionNoticeHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      NoticeMessage.current = new NoticeMessage();
      packet.read(NoticeMessage.current);
      // If the HUD is inactive or hidden, only isNewNotice is set; the data stays in
      // NoticeMessage.current.
      if(!MainHud.instance.isActive() || !MainHud.instance.isVisible()) {
         FunctionNotice.isNewNotice = true;
      } else if(GameScene.instance.isCity()) {
         // setMessage runs before refresh and open so the window draws this notice.
         FunctionNotice.instance.setMessage(NoticeMessage.current, null);
         FunctionNotice.instance.refresh();
         FunctionNotice.instance.open();
      }

      event.consume();
   }
}
