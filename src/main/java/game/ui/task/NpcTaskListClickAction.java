/*
 * A click action that shows the shared task tip for one battle task, closing the tip first if it
 * is open so it reopens with this task, and then consumes the event.
 */
package game.ui.task;

import model.task.BattleInfo;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 点击任务显示的小tip
 */
public class NpcTaskListClickAction implements ClickAction {

    private BattleInfo task;

    public NpcTaskListClickAction(BattleInfo task) {
        this.task = task;
    }


    @Override
    public void execute(BaseEvent event) {
        if (task != null) {
            if (TaskTip.instance.isActive())
                TaskTip.instance.close();
            TaskTip.instance.refresh(task);
            TaskTip.instance.open(true);
        }
        event.consume();

    }

}
