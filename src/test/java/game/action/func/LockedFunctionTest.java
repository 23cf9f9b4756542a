/*
 * Checks that tapping an NPC's link for a function missing from the open list shows a MessageBox
 * instead of the recruit screen. The 8288 reply opens only the six bar ids, while the single NPC
 * offers function 31.
 */
package game.action.func;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockedFunctionTest
{
	@Test
	public void lockedFunctionShowsItsMessageInsteadOfTheScreen() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 8288: only the bars are open; the NPC offers partner recruiting (31), still locked
			String funcs = "send 8288 int 1 short 6 short 83 short 84 short 4 short 92 short 2 short 1";
			Device d = Screens.enter(server, Screens.ACCOUNT, funcs, Screens.mapWithNpcs("7 560 400 31"));
			Screens.talkTo(d, 560, 400);
			// Index 0 is the NPC's only function link, the one for 31.
			Screens.tapFunction(d, 0);
			assertNotNull(Device.window("MessageBox"));
			assertNull(Device.window("RecruitPartnerView"));
		}
	}
}
