package com.game.app;

import data.account.AccountUpdate;
import engine.core.action.ClickAction;
import app.ui.dispatch.UiRoot;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import events.dock.code.ComponentActionCode;
import game.data.delegate.AccountActorDelegate;

final class UpdateAccountAction implements ClickAction {
  final NetActions owner;

  UpdateAccountAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    AccountUpdate accountUpdate = new AccountUpdate();
    packet.read(accountUpdate);
    AccountActorDelegate.instance.update(accountUpdate);
    ComponentActionCode actionCode = new ComponentActionCode((short) 8191);
    UiRoot.getInstance().dispatchDock(actionCode);
    touchEvent.consume();
  }
}
