/*
 * Checks that a function notice pushed while in the city opens the function it names. Each 28680
 * push raises a FunctionNotice window, and tapping its "go" label opens the personal shop, then
 * the system settings.
 */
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
public class FunctionNoticeTest
{
	@Test
	public void noticeInTheCityOpensItsFunction() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Screens.enter(server, Screens.WORLD);
			// 28680 model.state.NoticeMessage, flags 31: type 0 (function icon), function 28 (personal
			// shop, offered by no bar), icon, text, button
			server.push("send 28680 int 31 byte 0 short 28 int 0 utf shop-open utf go");
			// The window must exist before Device.window is evaluated in the next call; tapText
			// then waits only for the label inside it.
			d.await("FunctionNotice", true);
			Screens.tapText(d, Device.window("FunctionNotice"), "go");
			assertNotNull(Device.window("PersonalShop"));
			// Function 83 is also a bottom-bar id, so this checks that a notice opens a bar
			// function as well as one no bar offers.
			server.push("send 28680 int 31 byte 0 short 83 int 0 utf settings utf go"); // function 83: system settings
			d.await("FunctionNotice", true);
			Screens.tapText(d, Device.window("FunctionNotice"), "go");
			d.await("SystemView", true);
		}
	}
}
