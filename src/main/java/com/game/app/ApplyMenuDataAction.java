/*
 * Handles a network event: it decodes a MenuEntry from the packet, applies it to the shared
 * FunctionStates, and redraws the MenuBar so the bar shows the new state. The event is then
 * consumed, and it must be a NetEvent for the cast to succeed.
 */
package com.game.app;

import data.menu.MenuEntry;
import core.state.FunctionStates;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.ui.menuBar.MenuBar;

final class ApplyMenuDataAction implements ClickAction {
  final NetActions owner;

  ApplyMenuDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    MenuEntry menuEntry = new MenuEntry();
    packet.read(menuEntry);
    FunctionStates.instance.apply(menuEntry);
    MenuBar.instance.update();
    touchEvent.consume();
  }
}
