package com.game.app;

import data.menu.MenuState;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;

final class MenuDataAction implements ClickAction {
  final NetActions owner;

  MenuDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  /**
   * Fills only the details of the shared MenuState. The menu bar is not redrawn here.
   */
  @Override
  public final void execute(Event touchEvent) {
    ((NetEvent)touchEvent).packet.read(MenuState.instance.details);
    touchEvent.consume();
  }
}
