package com.game.app;

import core.state.FunctionStates;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import game.ui.menuBar.MenuBar;

final class UpdateMenuAction implements ClickAction {
  final NetActions owner;

  UpdateMenuAction(NetActions netActions) {
    this.owner = netActions;
  }

  /**
   * Reads straight into the shared FunctionStates, overwriting it in place, then redraws the bar.
   */
  @Override
  public final void execute(BaseEvent touchEvent) {
    ((NetEvent)touchEvent).packet.read(FunctionStates.instance);
    MenuBar.instance.update();
    touchEvent.consume();
  }
}
