package ui.login;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;
import app.core.event.net.NetEvent;
import app.core.net.Packet;

import net.actor.ActorInfo;

/**
 * Puts the name read from the received packet into the name box. The event must be a NetEvent, or
 * the cast throws.
 */
final class RandomNameAction implements ClickAction {

	final CreateRoleDialog owner;
 RandomNameAction(CreateRoleDialog owner) {
this.owner = owner;
}

	
	@Override
	public void execute(TouchEvent event) {
		Packet packet = ((NetEvent) event).packet;
		ActorInfo data = new ActorInfo();
		packet.read(data);
		owner.nameInput.setText(data.getName());
		
	}

}
