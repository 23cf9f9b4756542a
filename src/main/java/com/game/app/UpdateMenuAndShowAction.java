/*
 * Decodes a MenuDelta from a network event, applies it to the shared FunctionStates, and redraws
 * the MenuBar, then dispatches DockEvent 8200 through UiRoot. ApplyMenuDataAction applies a whole
 * MenuEntry instead and sends no dock event.
 */
package com.game.app;

import data.menu.MenuDelta;
import core.state.FunctionStates;
import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.event.dock.DockEvent;
import game.ui.menuBar.MenuBar;

final class UpdateMenuAndShowAction implements ClickAction {
  final NetActions owner;

  UpdateMenuAndShowAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    MenuDelta menuDelta = new MenuDelta();
    packet.read(menuDelta);
    FunctionStates.instance.applyDelta(menuDelta);
    MenuBar.instance.update();
    DockEvent actionCode = new DockEvent((short) 8200);
    UiRoot.getInstance().dispatchDock(actionCode);
    touchEvent.consume();
  }
}
