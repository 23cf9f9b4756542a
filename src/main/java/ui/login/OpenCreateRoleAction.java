package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

import com.game.duel.WaitOverlay;

// 选择进入角色创建界面    ，Choose to enter the role creation interface
final class OpenCreateRoleAction implements ClickAction
{
	final ServerListDialog owner;
	OpenCreateRoleAction(ServerListDialog giftAction) {
		this.owner = giftAction;
	}
	@Override
	public void execute(BaseEvent event)
	{

		// The empty request brackets building the role dialog. A new dialog is made every time
		// because its close clears the resource cache.
		WaitOverlay.addEmptyRequest();
		new CreateRoleDialog().open();
		// 打开角色创建界面后关闭服务器列表    ，Close the server list after opening role creation
		owner.close();
		WaitOverlay.removeEmptyRequest();

	}

}
