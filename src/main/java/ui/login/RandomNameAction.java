/*
 * Handles the 8203 packet that CreateRoleDialog registers. It reads an ActorInfo and puts its name
 * into the dialog's name input. The event must be a NetEvent, or the cast throws.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import model.actor.ActorInfo;

final class RandomNameAction implements ClickAction {

	final CreateRoleDialog owner;
 RandomNameAction(CreateRoleDialog owner) {
this.owner = owner;
}

	
	@Override
	public void execute(BaseEvent event) {
		Packet packet = ((NetEvent) event).packet;
		ActorInfo data = new ActorInfo();
		packet.read(data);
		owner.nameInput.setText(data.getName());
		
	}

}
