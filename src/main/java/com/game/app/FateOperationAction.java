package com.game.app;

import net.lorronia.OptionalShortData;
import engine.core.action.ClickAction;
import app.ui.dispatch.UiRoot;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import events.dock.code.ResultCode;
import game.ui.fate.DockFateOpration;

final class FateOperationAction implements ClickAction {
  final NetActions owner;

  FateOperationAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    OptionalShortData optionalShortData = new OptionalShortData();
    packet.read(optionalShortData);
    // Codes 8292 and 16411 only re-enable fate operations. Any other value goes out as a result
    // code for the UI to handle. The event is consumed in both cases.
    switch(optionalShortData.getValue()) {
    case 8292: 
    case 16411: 
      DockFateOpration.setCanOprate(true);
      break;
    default: 
      ResultCode resultCode = new ResultCode(optionalShortData.getValue());
      UiRoot.getInstance().dispatchResult(resultCode);
    }

    touchEvent.consume();
  }
}
