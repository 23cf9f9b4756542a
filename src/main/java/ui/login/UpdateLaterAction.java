package ui.login;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

import com.game.app.GameActivityController;

final class UpdateLaterAction implements ClickAction
{

 
 
	final VersionCheckAction owner;
	final 	String url;
	   UpdateLaterAction(VersionCheckAction stAction, String up)
	{owner = stAction;
		url = up;
	}

	public void execute(TouchEvent event)
	{
		
		// Opens the url but leaves the app running, unlike UpdateConfirmAction.
		GameActivityController.getInstance().openUrl(url);

	}

}
