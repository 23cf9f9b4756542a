package com.game.duel;

import engine.core.action.ClickAction;
import engine.core.event.Event;

final class CloseAction implements ClickAction {
  final MoveDialog dialog;

  CloseAction(MoveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void execute(Event touchEvent) {
    MoveDialog.instance.close();
  }
}
