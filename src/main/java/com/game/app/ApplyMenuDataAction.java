package com.game.app;

import data.menu.MenuEntry;
import data.menu.MenuState;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.ui.menuBar.MenuBar;

final class ApplyMenuDataAction implements ClickAction {
  final NetActions owner;

  ApplyMenuDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    MenuEntry menuEntry = new MenuEntry();
    packet.read(menuEntry);
    MenuState.instance.apply(menuEntry);
    MenuBar.instance.update();
    touchEvent.consume();
  }
}
