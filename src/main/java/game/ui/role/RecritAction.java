/*
 * Sends the Partner given at construction with request code 8278, after registering the 8278/8279
 * pair with WaitOverlay and clearing the partner's detail and extra data; a null partner only
 * consumes the event.
 */
package game.ui.role;

import model.partner.Partner;

import com.game.app.GameActivityController;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

public class RecritAction implements ClickAction {

	private Partner actor;
	
	public RecritAction(Partner actor){
		this.actor = actor;
	}
	
	@Override
	public void execute(BaseEvent event) {
		if(actor != null){
			WaitOverlay.addRequest((short) 8278, (short) 8279);
			Packet req = Packet.create((short) 8278);
			actor.clearDetail();
			actor.clearExtra();
			req.write(actor);
			GameActivityController.getInstance().getInputManager().send(req);

		}
		event.consume();
	}

}
