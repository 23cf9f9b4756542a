/*
 * Handles code 4100 on StartMenu by reading the server list from the packet and handing it to
 * ServerListDialog. It then closes StartMenu and opens that dialog.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

import com.game.duel.WaitOverlay;

import net.login.ServerListData;

// 服务器列表的Action    ，The server list of Action
final class ServerListReceivedAction implements ClickAction
{
	final StartMenu owner;
	   ServerListReceivedAction(StartMenu owner) {
		this.owner = owner;
	}
	@Override
	public void execute(BaseEvent event)
	{

		Packet ev = ((NetEvent) event).packet;
		ServerListData lt = new ServerListData();

		ev.read(lt);

		// Data is set before open, so the dialog's onOpened sees the new list.
		ServerListDialog.getInstance().setServerData(lt);
		owner.close();
		ServerListDialog.getInstance().open(true);
		// 清空请求    ，Empty the request
		WaitOverlay.removeRequest((short) 4100);
		event.consume();
	}
}
