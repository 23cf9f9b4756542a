/*
 * Decodes a GuideSet into PlayerGuideView and records that a guide exists. When the HUD is
 * visible, the scene state is 0 and the map type is 0, it closes every mid-layer window and every
 * low-layer window outside the scene's city window list, then opens the guide.
 */
package com.game.app;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MainHud;
import game.scene.Scene;
import game.ui.guide.PlayerGuideView;
import model.guide.GuideSet;

final class PlayerGuideHandler implements ClickAction {
   final NetActions owner;

   PlayerGuideHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      GuideSet data = new GuideSet();
      packet.read(data);
      PlayerGuideView.instance.setGuides(data);
      // The flag is set even when the guide is not opened now.
      PlayerGuideView.hasGuide = true;
      if(MainHud.instance.isVisible() && Scene.getIns().getState() == 0 && Scene.curMapData.getMapType() == 0) {
         UiRoot.getInstance().getMidLayer().closeAll();
         UiRoot.getInstance().getLowLayer().closeExcept(Scene.getIns().cityWndList);
         PlayerGuideView.instance.open(true);
      }

      event.consume();
   }
}
