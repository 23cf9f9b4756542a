/*
 * Decodes a short result code from a network event and routes it. Codes 8292 and 16411 only
 * re-enable operations in DockFateOpration. Any other code is wrapped in a DockEvent and
 * dispatched through UiRoot. The event is consumed in both cases.
 */
package com.game.app;

import net.lorronia.OptionalShortData;
import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.event.dock.DockEvent;
import game.ui.fate.DockFateOpration;

final class FateOperationAction implements ClickAction {
  final NetActions owner;

  FateOperationAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    OptionalShortData optionalShortData = new OptionalShortData();
    packet.read(optionalShortData);
    switch(optionalShortData.getValue()) {
    case 8292: 
    case 16411: 
      DockFateOpration.setCanOprate(true);
      break;
    default: 
      DockEvent resultCode = new DockEvent(optionalShortData.getValue());
      UiRoot.getInstance().dispatchDock(resultCode);
    }

    touchEvent.consume();
  }
}
