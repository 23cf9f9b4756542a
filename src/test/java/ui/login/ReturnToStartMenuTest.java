/*
 * Opens the server list, taps return, and then uses Device.await with true and with false. The
 * start menu must be shown again and the server list dialog must be gone.
 */
package ui.login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnToStartMenuTest
{
	@Test
	public void returnButtonLeavesServerListForStartMenu() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE, Login.list(1));
			Device d = Device.launch();
			d.await("ServerListDialog", true);
			d.tap(718, 420); // return
			d.await("StartMenu", true);
			d.await("ServerListDialog", false);
		}
	}
}
