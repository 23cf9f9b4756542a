package com.game.app;

import core.state.FunctionStates;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;

final class MenuDataAction implements ClickAction {
  final NetActions owner;

  MenuDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  /**
   * Fills only the details of the shared FunctionStates. The menu bar is not redrawn here.
   */
  @Override
  public final void execute(BaseEvent touchEvent) {
    ((NetEvent)touchEvent).packet.read(FunctionStates.instance.details);
    touchEvent.consume();
  }
}
