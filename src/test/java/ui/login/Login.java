package ui.login;

import start.Device;

/** Replies of the login server shared by the login job tests (bodies as in stubs/login.reply). */
final class Login
{
	/** 4098: model.account.AccountInfo, 1 username, 2 password. */
	static final String PROFILE = "send 4098 int 3 utf player utf pw";

	/** 4100: net.login.ServerListData with one server, id 7, on this test's port. */
	static String list(int playerCount)
	{
		return "send 4100 int 127 rep 1 { utf local } rep 1 { int 7 } rep 1 { byte 1 } rep 1 { byte 1 } rep 1 { short "
				+ playerCount + " } rep 1 { utf http://127.0.0.1:" + Device.PORT + " } utf notice";
	}
}
