package game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest
{
	@Test
	public void logoutTellsTheServerAndReturnsToTheStartMenuWhereThePlayerCanComeBack() throws Exception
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
			d.waitMs(300);
			d.tap(230, 103); // the same server: the world again
			d.await("MainHud", true);
			d.await("MapInitView", false);
		}
	}
}
