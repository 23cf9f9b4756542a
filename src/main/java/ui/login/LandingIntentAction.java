/*
 * Runs Operate.landing on the current Activity, then copies the "session_id", "user" and "pid"
 * string extras of the Activity's intent into LoginState and sets loggedIn. It consumes the event
 * afterwards.
 */
package ui.login;

import android.app.Activity;
import android.content.Intent;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.login.LoginState;

import com.game.app.GameActivityController;

import wxd.util.Operate;

// 切换账号的Action    ，Switch the account of Action
final class LandingIntentAction implements ClickAction {
	
	final StartMenu owner;

	LandingIntentAction(StartMenu owner) {
		this.owner = owner;
	}

	public void execute(BaseEvent event)
	{
		

		Activity activity = (Activity) GameActivityController.getInstance().getContext();
		Operate.landing(activity);
		Intent intent = activity.getIntent();
		LoginState.account = intent.getStringExtra("session_id");
		LoginState.session = intent.getStringExtra("user");
		LoginState.userId = intent.getStringExtra("pid");
		intent.getStringExtra("user");
		LoginState.loggedIn = true;

		event.consume();
	}
}
