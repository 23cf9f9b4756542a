/*
 * Optional-update handler: it opens the url but does not exit, so the app keeps running.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

import com.game.app.GameActivityController;

final class UpdateLaterAction implements ClickAction
{

 
 
	final VersionCheckAction owner;
	final 	String url;
	   UpdateLaterAction(VersionCheckAction stAction, String up)
	{owner = stAction;
		url = up;
	}

	public void execute(BaseEvent event)
	{
		
		GameActivityController.getInstance().openUrl(url);

	}

}
