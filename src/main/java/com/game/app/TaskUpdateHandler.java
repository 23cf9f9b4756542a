package com.game.app;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import game.data.delegate.TaskDataDelegate;
import game.ui.task.ScreenTaskView;
import model.task.TaskUpdate;

final class TaskUpdateHandler implements ClickAction {
   final NetActions owner;

   TaskUpdateHandler(NetActions owner) {
      this.owner = owner;
   }

   @Override
   public final void execute(BaseEvent event) {
      Packet packet = ((NetEvent)event).packet;
      TaskUpdate update = new TaskUpdate();
      packet.read(update);
      // The delegate is always updated; the on-screen task list is refreshed only while its view
      // is active.
      TaskDataDelegate.instance.updateTask(update);
      if(ScreenTaskView.instance.isActive()) {
         ScreenTaskView.instance.refreshTask();
      }

      event.consume();
   }
}
