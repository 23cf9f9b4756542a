/*
 * Opens AppConfig.spUrl and then exits the app through the controller, consuming the touch event.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

import com.game.app.AppConfig;
import com.game.app.GameActivityController;

// 进入游戏网站的Action    ，From the game website Action
final class StartGameAction implements ClickAction
{
	final StartMenu owner;
 StartGameAction(StartMenu owner) {
		this.owner = owner;
	}

	@Override
	public void execute(BaseEvent event)
	{
		GameActivityController.getInstance().openUrl(AppConfig.spUrl);
		GameActivityController.getInstance().exit();
		event.consume();
	}
	

}
