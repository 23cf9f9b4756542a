/*
 * Opens the tavern by a function notice and checks the four partners of the first offer. It then
 * recruits one through its tip and checks the request and the view's update. bar builds the tavern
 * reply used here and by the other tavern tests. The 8333 stub answers a recruit with partner 12
 * in state 2 and the notice text gone.
 */
package game.ui.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import game.ui.tip.Tip;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubTest
{
	/** data.partner.BarInfo 7: countdown in ms, refresh count 3, a model.partner.PartnerGroup 1 of one row of four. */
	public static String bar(int code, int seconds)
	{
		// The body is flags 7, the countdown int, refresh count 3, then one PartnerGroup of one
		// row holding partners 11 to 14, all in state 1. bar(8330, 600000) answers 8329 in most
		// tavern tests.
		return "send " + code + " int 7 int " + seconds + " byte 3 int 1 short 1 short 4 " + Heroes.partner(11, "monk", 1)
				+ " " + Heroes.partner(12, "nun", 1) + " " + Heroes.partner(13, "sage", 1) + " "
				+ Heroes.partner(14, "thief", 1);
	}

	@Test
	public void tavernOffersPartnersAndRecruitsFromASlot() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8329, bar(8330, 600000));
			// 8334: BarInfo 4|8: the recruited partner (id 12, state 2) and a notice for the list
			s.on(8333, "send 8334 int 12 int 1 short 1 short 1 " + Heroes.partner(12, "nun", 2) + " short 1 utf gone");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 13);
			d.await("PubView", true);
			// Confirms the view asked for the bar before its texts are read.
			s.expect(8329);
			d.waitMs(300);
			List<String> shown = Heroes.texts(PubView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("monk", "nun", "sage", "thief", "rC3rD")));
			Heroes.tapText(d, PubView.instance, "nun");
			// The partner's name opens Tip, and the tip's rE button is the tap that must send
			// 8333.
			Heroes.tapText(d, Tip.Instance(), "rE");
			// model.partner.Partner 1: only the id
			DataInputStream in = Heroes.expect(s, 8333);
			assertEquals(1, in.readInt());
			assertEquals(12, in.readInt());
			d.waitMs(300);
			Device.eventually(() -> Heroes.texts(PubView.instance).contains("gone"));
			// The tip must be closed once the recruit reply has been handled.
			assertTrue(!Tip.Instance().isActive());
		}
	}
}
