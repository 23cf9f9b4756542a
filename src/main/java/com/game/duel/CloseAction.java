/*
 * Closes the shared MoveDialog instance without consuming the event. MoveDialog binds this action
 * to network key 12288.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

final class CloseAction implements ClickAction {
  final MoveDialog dialog;

  CloseAction(MoveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    MoveDialog.instance.close();
  }
}
