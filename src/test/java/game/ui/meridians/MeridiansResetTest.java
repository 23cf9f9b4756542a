/*
 * Opens the meridians view with a stubbed chart and checks the reset button twice. With no
 * currency of type 8 held, the tap only shows a toast and sends no 13570. After an 8324 push gives
 * two of type 8, the same tap sends 13570. Heroes.enter supplies the account, and
 * Heroes.strengthBar reaches the view through the strength popup.
 */
package game.ui.meridians;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeridiansResetTest
{
	@Test
	public void resetNeedsTheResetCurrency() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(13568, MeridiansTest.info(40, 2, 5));
			Device d = Heroes.enter(s);
			Heroes.strengthBar(d, 97);
			d.await("MeridiansView", true);
			d.netLog();
			d.tap(587, 436); // no: reset, with no currency 8 held
			assertEquals("np", Heroes.toast(d));
			assertFalse(d.netLog().toString().contains("send 13570"));
			// 8324 AccountGetHandler, proto AccountCurrency 1: one model.item.SkillEntry 3 (type 8, value 2)
			Heroes.push(s, "send 8324 int 1 short 1 int 3 byte 8 int 2");
			// The pause lets the client apply the pushed currency before the same button is tapped
			// again.
			d.waitMs(300);
			d.tap(587, 436);
			// expect waits for the client's 13570, so the test stops here if the reset is still
			// refused.
			s.expect(13570);
		}
	}
}
