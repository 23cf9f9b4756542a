package com.game.app;

import data.menu.MenuState;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import game.ui.menuBar.MenuBar;

final class UpdateMenuAction implements ClickAction {
  final NetActions owner;

  UpdateMenuAction(NetActions netActions) {
    this.owner = netActions;
  }

  /**
   * Reads straight into the shared MenuState, overwriting it in place, then redraws the bar.
   */
  @Override
  public final void execute(Event touchEvent) {
    ((NetEvent)touchEvent).packet.read(MenuState.instance);
    MenuBar.instance.update();
    touchEvent.consume();
  }
}
