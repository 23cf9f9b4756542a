/*
 * Decodes a VersionInfo from the packet, shows it as a notice and broadcasts a DockEvent built
 * from its version through UiRoot. It then removes the WaitOverlay entry keyed by that version and
 * cancels any toast.
 */
package com.game.app;

import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import com.game.duel.MessageBox;
import com.game.duel.WaitOverlay;
import app.event.dock.DockEvent;
import net.lorronia.VersionInfo;

final class LoginResponseHandler implements ClickAction {
   final NetActions owner;

   LoginResponseHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      VersionInfo info = new VersionInfo();
      packet.read(info);
      MessageBox.showNotice(info);
      // The same version value keys both the dock event and the WaitOverlay removal.
      DockEvent dockEvent = new DockEvent(info.getVersion());
      UiRoot.getInstance().dispatchDock(dockEvent);
      event.consume();
      WaitOverlay.removeRequest(info.getVersion());
      GameActivityController.cancelToast();
      event.consume();
   }
}
