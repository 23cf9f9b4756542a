package com.game.app;

import data.task.TaskListData;
import engine.core.action.ClickAction;
import engine.core.event.Event;
import engine.core.event.net.NetEvent;
import engine.core.net.Packet;
import game.data.delegate.TaskDataDelegate;

final class InitTaskDataAction implements ClickAction {
  final NetActions owner;

  InitTaskDataAction(NetActions netActions) {
    this.owner = netActions;
  }

  @Override
  public final void execute(Event touchEvent) {
    Packet packet = ((NetEvent)touchEvent).packet;
    TaskListData taskListData = new TaskListData();
    packet.read(taskListData);
    TaskDataDelegate.instance.initData(taskListData);
    touchEvent.consume();
  }
}
