package com.game.app;

import data.menu.MenuDelta;
import data.menu.MenuState;
import engine.core.action.ClickAction;
import app.ui.dispatch.UiRoot;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import events.dock.code.ComponentActionCode;
import game.ui.menuBar.MenuBar;

final class UpdateMenuAndShowAction implements ClickAction {
  final NetActions owner;

  UpdateMenuAndShowAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    MenuDelta menuDelta = new MenuDelta();
    packet.read(menuDelta);
    MenuState.instance.applyDelta(menuDelta);
    MenuBar.instance.update();
    ComponentActionCode actionCode = new ComponentActionCode((short) 8200);
    UiRoot.getInstance().dispatchDock(actionCode);
    touchEvent.consume();
  }
}
