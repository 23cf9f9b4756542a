/*
 * Sends the login packet with code 4097 after passing 4097 and 4098 to WaitOverlay.addRequest. The
 * LoginData carries account, session, user id and spId from LoginState and AppConfig, each paired
 * with its addFlag bit.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Connection;
import app.core.net.Packet;
import app.login.LoginState;

import com.game.app.AppConfig;
import com.game.duel.WaitOverlay;

import net.login.LoginData;

final class LoginRequestAction implements ClickAction
{
	
	
	final StartMenu owner;

	LoginRequestAction(StartMenu owner) {
		this.owner = owner;
	}


	@Override
	public void execute(BaseEvent event)
	{
		WaitOverlay.addRequest((short) 4097, (short) 4098);
		Packet packet = Packet.create((short) 4097);

		packet.prepare();
		LoginData data = new LoginData();
		data.setAccount(LoginState.account);
		data.addFlag(1);
		data.setSession(LoginState.session);
		data.addFlag(2);
		data.setUserId(LoginState.userId);
		data.addFlag(32);
		data.setSpId(AppConfig.spId);
		data.addFlag(512);
		packet.write(data);
		Connection.getInstance().send(packet);
		// Cleared only after the send call returns, so an exception from send leaves the flag
		// unchanged.
		StartMenu.loginPending = false;
	}
}
