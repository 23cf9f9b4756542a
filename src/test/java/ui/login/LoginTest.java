/*
 * Checks that the account and session set as system properties before launch reach the server in
 * the 4097 LoginData. The one-server list must then replace the start menu, with the server name
 * "local" taken from Login.list.
 */
package ui.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.app.AccountPrefs;
import com.game.app.GameActivityController;

import game.ui.serverList.ServerListPane;
import net.login.LoginData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest
{
	@Test
	public void operatorSignInSendsAccountThenServerListOpens() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE, Login.list(1));
			// Set before Device.launch, because the sign-in that fills 4097 reads them when it
			// runs.
			System.setProperty("wxd.account", "alice");
			System.setProperty("wxd.session", "s-42");
			Device d = Device.launch();
			LoginData sent = new LoginData();
			server.expect(4097).read(sent);
			assertEquals("alice", sent.getAccount());
			assertEquals("s-42", sent.getSession());

			d.await("ServerListDialog", true);
			d.await("StartMenu", false);
			ServerListPane pane = (ServerListPane) ServerListDialog.getInstance().getChild(0);
			assertEquals("local", pane.getData().getNames()[0]);
			// 4098 stored the profile
			AccountPrefs.instance.save();
			// Expects "player", the username from Login.PROFILE, not "alice"; the save call above
			// is needed first so the profile reaches the "wuxiaPro" preferences.
			assertEquals("player", GameActivityController.getInstance().getContext()
					.getSharedPreferences("wuxiaPro", 0).getString("usr", null));
		}
	}
}
