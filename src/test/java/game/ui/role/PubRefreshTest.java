/*
 * Taps the tavern's paid refresh and checks three things: the client sends 8331, a toast appears,
 * and the view shows the offer from the 8332 reply. The stub sends that reply first, then the
 * generic result for 8331 made by Heroes.result.
 */
package game.ui.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubRefreshTest
{
	@Test
	public void paidRefreshBringsANewOfferAndConfirms() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8329, PubTest.bar(8330, 600000));
			// 8332: data.partner.BarInfo 6: refresh count 2, one row of four new partners
			s.on(8331, "send 8332 int 6 byte 2 int 1 short 1 short 4 " + Heroes.partner(21, "bard", 1) + " "
					+ Heroes.partner(22, "cook", 1) + " " + Heroes.partner(23, "monk", 1) + " "
					+ Heroes.partner(24, "smith", 1), Heroes.result(8331));
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 13);
			d.await("PubView", true);
			d.waitMs(300);
			Heroes.tapText(d, PubView.instance, "rT");
			s.expect(8331);
			assertEquals("rW", Heroes.toast(d));
			List<String> shown = Heroes.texts(PubView.instance);
			// The new names bard, cook and smith must appear. monk is left out of the check
			// because the first offer from PubTest.bar also holds a monk, so finding it would
			// prove nothing.
			assertTrue(shown.toString(), shown.containsAll(List.of("bard", "cook", "smith", "rC2rD")));
		}
	}
}
