package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import com.game.duel.MainHud;
import game.scene.Scene;
import game.ui.view.SitView;
import proto.actor.SitData;

final class SitViewHandler implements ClickAction {
   final NetActions owner;

   SitViewHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      SitData data = new SitData();
      packet.transfer(data);
      SitView.instance.setValue(data);
      // The cooldown is passed on its own, after the rest of the sit data.
      SitView.instance.setCD(data.getCd());
      // The HUD sit control is made visible only in scene state 0; otherwise it is left unchanged.
      if(Scene.getIns().getState() == 0) {
         MainHud.setSitVisible(true);
      }

      event.release();
   }
}
