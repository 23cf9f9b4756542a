/*
 * Decodes SitInfo into SitView, setting both its value and its cooldown from the same data. It
 * makes the HUD's sit control visible only when the scene state is 0.
 */
package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MainHud;
import game.scene.Scene;
import game.ui.view.SitView;
import model.actor.SitInfo;

final class SitViewHandler implements ClickAction {
   final NetActions owner;

   SitViewHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      SitInfo data = new SitInfo();
      packet.read(data);
      SitView.instance.setValue(data);
      SitView.instance.setCD(data.getCd());
      // In any other scene state, the sit control's visibility is left as it was.
      if(Scene.getIns().getState() == 0) {
         MainHud.setSitVisible(true);
      }

      event.consume();
   }
}
