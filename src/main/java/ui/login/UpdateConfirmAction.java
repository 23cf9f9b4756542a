/*
 * Confirm handler for a forced update: it opens the given url and then exits the app. The owner is
 * kept only as a field.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

import com.game.app.GameActivityController;

final class UpdateConfirmAction implements ClickAction
{

	
	final VersionCheckAction owner;
	final String url;

	UpdateConfirmAction(VersionCheckAction stAction, String up)
	{
		owner = stAction;
		url = up;
	}

	public void execute(BaseEvent event)
	{
		GameActivityController.getInstance().openUrl(url);
		GameActivityController.getInstance().exit();
	}
}
