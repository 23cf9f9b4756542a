/*
 * Sends the role-creation packet with code 8192 after passing 8192 and 8193 to
 * WaitOverlay.addRequest. It builds an ActorInfo from the dialog's name input and selected slot,
 * and writes the current LoginData ahead of it.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import com.game.app.GameActivityController;
import com.game.duel.WaitOverlay;

import model.actor.ActorInfo;
import net.login.LoginData;

final class CreateConfirmAction implements ClickAction
{

	final CreateRoleDialog owner;
	CreateConfirmAction(CreateRoleDialog createRoleDialog)
	{
		owner = createRoleDialog;
	}
	@Override
	public void execute(BaseEvent event)
	{
		WaitOverlay.addRequest((short) 8192, (short) 8193);

		Packet packet = Packet.create((short) 8192);
		ActorInfo data = new ActorInfo();
		String name = owner.nameInput.getText();
		data.setName(name);
		data.addFlag(4);
		// Each setter is paired with its addFlag bit. Slot 3 gives gender 3 % 2 = 1 and job
		// typeCodes[3 >> 1] = typeCodes[1] = 2.
		data.setGender((short) (owner.selectedIndex % 2));
		data.addFlag(32);
		data.setJob(CreateRoleDialog.typeCodes[owner.selectedIndex >> 1]);
		data.addFlag(16);
		packet.write(LoginData.current());
		packet.write(data);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

}
