/*
 * Closes the shared MoveDialog instance and consumes the event. MoveDialog attaches this action to
 * its top-right close button.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

final class CloseAndCompleteAction implements ClickAction {
  final MoveDialog dialog;

  CloseAndCompleteAction(MoveDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    MoveDialog.instance.close();
    touchEvent.consume();
  }
}
