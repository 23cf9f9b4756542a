/*
 * Sends a packet with code 4109 whose LoginData carries only spId, after passing 4109 and 4107 to
 * WaitOverlay.addRequest. StartMenu routes code 4107 to VersionCheckAction.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Connection;
import app.core.net.Packet;

import com.game.app.AppConfig;
import com.game.duel.WaitOverlay;

import net.login.LoginData;

// 更新游戏的Action    ，Update the game's Action
final class ReloginAction implements ClickAction
{
	 ReloginAction(StartMenu owner) {
		this.owner = owner;
	}

	final StartMenu owner;
	
	
	public void execute(BaseEvent event)
	{
		
		WaitOverlay.addRequest((short) 4109, (short) 4107);
		Packet packet = Packet.create((short) 4109);
		packet.prepare();
		LoginData data = new LoginData();
		data.setSpId(AppConfig.spId);
		data.addFlag(512);
		packet.write(data);
		Connection.getInstance().send(packet);
		event.consume();
	}
}
