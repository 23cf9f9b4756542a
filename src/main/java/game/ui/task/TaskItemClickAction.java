/*
 * Click handler that passes a task to TaskDataDelegate.autoMove and, when configured to, closes
 * the task dialog; the event is consumed in every case.
 */
package game.ui.task;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.ui.Component;

import model.task.BattleInfo;

import game.data.delegate.TaskDataDelegate;

public class TaskItemClickAction implements ClickAction{
	public static boolean hasAuto = false;
	public static short autoTaskID=0;

	private Component host;
	private BattleInfo task;
	private boolean isCloseTaskView;
	private boolean isCheckFocus;

	public TaskItemClickAction(Component host, BattleInfo task,boolean isCheckFocus, boolean closeTaskView){
		this.host = host;
		this.task = task;
		this.isCheckFocus = isCheckFocus;
		setCloseTaskView(closeTaskView);
	}

	@Override
	public void execute(BaseEvent source) {
		// With isCheckFocus false, any click with a non-null host runs; with true, only a host
		// that had focus. A null host does nothing.
		if (host != null && (isCheckFocus ? host.hadFocus() : true)) {
			TaskDataDelegate.autoMove(task);
			if(isCloseTaskView)
			TaskDialog.Instance().close();
		}
		source.consume();
	}

	public void setCloseTaskView(boolean b) {
	    	this.isCloseTaskView=b;
    }
}
