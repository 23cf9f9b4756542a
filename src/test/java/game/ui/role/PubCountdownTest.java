/*
 * Opens the tavern with a countdown value of only 1000 from PubTest.bar. It checks that the view
 * asks with 8341, and that the 8342 reply of 600000 leaves the countdown running.
 */
package game.ui.role;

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
public class PubCountdownTest
{
	@Test
	public void endedCountdownAsksForTheNextOne() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8329, PubTest.bar(8330, 1000));
			// 8342: data.partner.BarInfo 1|16: a new countdown of 10 min, no new offer
			s.on(8341, "send 8342 int 17 int 600000 bool false");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 13);
			d.await("PubView", true);
			s.expect(8341);
			d.waitMs(300);
			// Polled rather than asserted once, so the 8342 reply has time to reach the view.
			Device.eventually(() -> !PubView.instance.countDown.isFinished());
		}
	}
}
