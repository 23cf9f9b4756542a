package com.game.app;

import app.ui.action.ClickAction;
import app.ui.event.GameEvent;
import app.ui.event.net.NetEvent;
import app.ui.protocol.Packet;
import game.data.delegate.TaskDataDelegate;
import game.ui.task.ScreenTaskView;
import proto.task.TaskUpdate;

final class TaskUpdateHandler implements ClickAction {
   final NetActions owner;

   TaskUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(GameEvent event) {
      Packet packet = ((NetEvent)event).packet;
      TaskUpdate update = new TaskUpdate();
      packet.transfer(update);
      // The delegate is always updated; the on-screen task list is refreshed only while its view
      // is active.
      TaskDataDelegate.instance.updateTask(update);
      if(ScreenTaskView.instance.isActive()) {
         ScreenTaskView.instance.refreshTask();
      }

      event.release();
   }
}
