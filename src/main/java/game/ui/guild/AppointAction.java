/*
 * Sends a guild appointment request for one actor id, chosen by type: type 0 sends packet 12556,
 * and type 1 sends packet 12559 and closes MemberView. Any other type sends nothing and only
 * consumes the event.
 */
package game.ui.guild;

import model.actor.ActorInfo;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

public class AppointAction implements ClickAction{
	
	private int actorID;
	private byte type;
	
	/**
	 * @param actorID 任命玩家id
	 * @param type 操作类型
	 */
	
	public AppointAction(int actorID,byte type){
		this.actorID = actorID;
		this.type = type;
	}
	
	@Override
	public void execute(BaseEvent e) {
		switch (type) {
		case 0:
			Packet p = Packet.create((short) 12556);
			ActorInfo appAct = new ActorInfo();
			appAct.setId(actorID);
			appAct.addFlag(1);
			p.write(appAct);
			GameActivityController.getInstance().getInputManager().send(p);
			break;
		case 1:
			Packet pStrip = Packet.create((short) 12559);
			ActorInfo strAct = new ActorInfo();
			strAct.setId(actorID);
			strAct.addFlag(1);
			pStrip.write(strAct);
			GameActivityController.getInstance().getInputManager().send(pStrip);
			MemberView.instance.close();
			break;
		default:
			break;
		}
		// The event may be null, so execute can also be called directly without a touch event.
		if (e != null) {
			e.consume();
		}
	}

}
