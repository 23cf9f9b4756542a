/*
 * Logs out from settings and checks that 8275 is sent with no body, the main HUD is gone and text
 * input is closed. It then signs in again from the start menu. The server list must name the
 * server used before, and its button must enter it again, ending with the main HUD up and the map
 * loading view gone.
 */
package game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.Window;
import game.ui.Social;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest
{
	@Test
	public void logoutTellsTheServerAndReturnsToTheStartMenuWhereThePlayerCanEnterTheLastServerAgain() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Settings.open(server);
			d.tap(400, 277); // log out
			assertEquals(0, server.expect(8275).getBody().length);
			d.await("StartMenu", true);
			assertEquals(null, Device.window("MainHud"));
			assertFalse(com.game.app.GameActivityController.getInstance().getInputManager().isOpen());
			d.waitMs(300);
			d.tap(685, 247); // 切换帐号: the operator signs in again
			server.expect(4097);
			d.await("ServerListDialog", true);
			// the server entered before is named, and its button enters it again
			Window list = Device.window("ServerListDialog");
			// The list fills after the window opens, so its text is polled rather than read once.
			Device.eventually(() -> Social.texts(list).contains("tllocal"));
			Social.tapText(d, list, "tk");
			server.expect(4105);
			d.await("MainHud", true);
			d.await("MapInitView", false);
		}
	}
}
