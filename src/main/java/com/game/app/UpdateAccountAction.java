/*
 * Decodes an AccountUpdate from a network event and applies it to AccountActorDelegate, then
 * dispatches DockEvent 8191 through UiRoot. The update is applied before the dock event is sent,
 * so any listener that reads the delegate sees the new values.
 */
package com.game.app;

import proto.player.AccountUpdate;
import app.action.ClickAction;
import app.ui.dispatch.UiRoot;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.event.dock.DockEvent;
import game.data.delegate.AccountActorDelegate;

final class UpdateAccountAction implements ClickAction {
  final NetActions owner;

  UpdateAccountAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    AccountUpdate accountUpdate = new AccountUpdate();
    packet.read(accountUpdate);
    AccountActorDelegate.instance.update(accountUpdate);
    DockEvent actionCode = new DockEvent((short) 8191);
    UiRoot.getInstance().dispatchDock(actionCode);
    touchEvent.consume();
  }
}
