/*
 * Handles code 4107 on StartMenu by reading a VersionInfo and showing a confirm dialog with its
 * url. Version 1 picks UpdateConfirmAction, which exits after opening the url. Any other value,
 * such as 0 or 2, picks UpdateLaterAction, which only opens the url.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.Dialogs;

import com.game.duel.WaitOverlay;

import net.lorronia.VersionInfo;

// 版本检测的Action    ，Version detection of Action
final class VersionCheckAction implements ClickAction
{
	final StartMenu owner;
	VersionCheckAction(StartMenu giftAction) {
		this.owner = giftAction;
	}

	@Override
	public void execute(BaseEvent event)
	{

		Packet ev = ((NetEvent) event).packet;
		VersionInfo data = new VersionInfo();
		ev.read(data);

		String up = "";
		short ver = data.getVersion();
		up = data.getUrl();
		String msg = "您的客户端过旧,立即更新版本?";
		if (ver == 1)
		{
			msg = "您的客户端过旧,立即更新版本?";
			Dialogs.showConfirm(msg, new UpdateConfirmAction(this, up), null);

		} else
		{
			msg = "您的客户端较旧,更新可获更好的游戏体验!";
			Dialogs.showConfirm(msg, new UpdateLaterAction(this, up), null);
		}
		// Clears every WaitOverlay request, including the 4109 request that ReloginAction added.
		WaitOverlay.clearRequests();
		event.consume();
	}
}
