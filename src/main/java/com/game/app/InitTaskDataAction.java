/*
 * Decodes a TaskListData from an incoming network event's packet and hands it to
 * TaskDataDelegate.initData, then consumes the event. The event must be a NetEvent for the cast to
 * succeed.
 */
package com.game.app;

import model.task.TaskListData;
import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.TaskDataDelegate;

final class InitTaskDataAction implements ClickAction {
  final NetActions owner;

  InitTaskDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(BaseEvent touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    TaskListData taskListData = new TaskListData();
    packet.read(taskListData);
    TaskDataDelegate.instance.initData(taskListData);
    touchEvent.consume();
  }
}
