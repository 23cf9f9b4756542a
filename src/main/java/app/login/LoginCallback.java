/*
 * Stores the account, session and user ID in LoginState and clears loggedIn before running the
 * start menu's login action, so that action sees them; then calls the base handler.
 */
package app.login;

import ui.login.StartMenu;

import wxd.util.CallbackListener;

/**
 * 登录回调
 */
public final class LoginCallback extends CallbackListener {

	@Override
	public final void loginReback(String userID, String accountName, String sessionID) {
		LoginState.account = accountName;
		LoginState.session = sessionID;
		LoginState.userId = userID;
		LoginState.loggedIn = false;
		StartMenu.instance.loginAction.execute(null);
		super.loginReback(userID, accountName, sessionID);
	}

}
