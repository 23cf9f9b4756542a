/*
 * Asks for a random name by sending a packet with code 8202 that carries only the gender, taken
 * from the parity of the selected slot. CreateRoleDialog routes code 8203 to RandomNameAction,
 * which puts the name it reads into the name input.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import com.game.app.GameActivityController;

import model.actor.ActorInfo;

final class GenderSelectAction implements ClickAction
{

	final CreateRoleDialog owner;

	GenderSelectAction(CreateRoleDialog createRoleDialog)
	{
		owner = createRoleDialog;
	}

	@Override
	public void execute(BaseEvent event)
	{
		// 随机取名请求    ，Random Naming requests
		Packet packet = Packet.create((short) 8202);
		ActorInfo data = new ActorInfo();
		data.setGender((short) (owner.selectedIndex % 2));
		data.addFlag(32);
		packet.write(data);
		GameActivityController.getInstance().getInputManager().send(packet);

	}

}
