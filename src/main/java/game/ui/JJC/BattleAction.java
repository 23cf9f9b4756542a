/*
 * Click action that, for a non-null opponent, shows a wait overlay for request code 8274, marks a
 * pending loss message in DuelWindow, resets and flags the actor, and sends it in a packet with
 * that code. The event is consumed either way.
 */
package game.ui.JJC;

import model.actor.ActorInfo;

import com.game.app.GameActivityController;
import com.game.duel.DuelWindow;
import com.game.duel.WaitOverlay;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

public class BattleAction implements ClickAction
{

	private ActorInfo	actor;

	public BattleAction( ActorInfo actor )
	{
		this.actor = actor;
	}

	@Override
	public void execute(BaseEvent event)
	{
		if (actor != null)
		{
			WaitOverlay.addRequest( (short) 8274, (short) 0x6002);
			DuelWindow.loseMessagePending = true;
			Packet request = Packet.create( (short) 8274 );
			actor.reset();
			actor.addFlag( 1 );
			request.write(actor);
			GameActivityController.getInstance().getInputManager().send(request);
		}
		event.consume();
	}

}
