/*
 * Click handler for the tip window's button. Based on the task state, it sends one request packet
 * through the input manager and closes TaskTip.
 */
package game.ui.task;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import model.task.BattleInfo;

public class TaskRecAndSubmitAction implements ClickAction {
	private BattleInfo task;

	public TaskRecAndSubmitAction(BattleInfo task) {
		this.task = task;
	}

	@Override
	public void execute(BaseEvent source) {
		if(task!=null){
		switch(task.getState())
		{
			case 0:// 未接：发送接受请求
				// Opcode 8246 is used for state 0 and 8247 for state 2, and finish is called
				// before the task is written into the packet. Other states and a null task send
				// nothing. The variable p is declared here and reused by case 2 because switch
				// cases share one scope.
				Packet p = Packet.create((short) 8246);
				task.finish();
				p.write(task);
				GameActivityController.getInstance().getInputManager().send(p);
				TaskTip.instance.close();
				break;
			case 2:// 完成：发送提交请求
				p = Packet.create((short) 8247);
				task.finish();
				p.write(task);
				GameActivityController.getInstance().getInputManager().send(p);
				TaskTip.instance.close();
		}
		}
		source.consume();
	}
}
