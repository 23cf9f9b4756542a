package game.ui.task;

import data.task.BattleInfo;

import app.input.action.ClickAction;
import app.input.touch.TouchEvent;

/**
 * 点击任务显示的小tip
 */
public class NpcTaskListClickAction implements ClickAction {

    private BattleInfo task;

    public NpcTaskListClickAction(BattleInfo task) {
        this.task = task;
    }


    @Override
    public void execute(TouchEvent event) {
        if (task != null) {
            // An open tip is closed first so it reopens showing the newly clicked task.
            if (TaskTip.instance.isActive())
                TaskTip.instance.close();
            TaskTip.instance.refresh(task);
            TaskTip.instance.open(true);
        }
        // Consumed even when there is no task.
        event.consume();

    }

}
