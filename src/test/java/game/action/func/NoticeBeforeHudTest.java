package game.action.func;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeBeforeHudTest
{
	@Test
	public void noticeArrivingBeforeTheHudShowsOnceItIsUp() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 28680 model.state.NoticeMessage, flags 31: type 0 (function icon), function 13 (tavern),
			// icon, text, button; it comes before the world (no HUD yet), so the HUD shows it once up
			String notice = "send 28680 int 31 byte 0 short 13 int 0 utf tavern-open utf go";
			server.on(4101, notice);
			Device d = Screens.enter(server, Screens.WORLD);
			d.await("FunctionNotice", true);
			Screens.tapText(d, Device.window("FunctionNotice"), "go");
			assertNotNull(Device.window("PubView"));
		}
	}
}
