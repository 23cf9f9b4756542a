package game.ui.convoy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvoyPlayersTest
{
	@Test
	public void payCooldownsAndRobFromThePlayerList() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			// 13312 proto.convoy.ConvoyInfo, flags 32815: 3 convoys, 2 helps, 1 hold-up, convoy and
			// hold-up cooldowns of a minute, 2 robs
			Device d = Activities.enter(s, Activities.functions(14),
					"send 13312 int 32815 byte 3 byte 2 byte 1 int 60000 int 60000 byte 2");
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("ConvoyView", true);
			Activities.push(s, d, "send 13314 int 1 rep 1 { int 287 int 9 byte 1 int 450000 utf rival byte 20 int 300 }");
			ConvoyView v = ConvoyView.instance;

			Activities.tap(d, v, "ex"); // pay off the hold-up cooldown
			// model.convoy.ConvoyData, flags 1 + bit 10: id 0, kind 0
			assertArrayEquals(new byte[] { 0, 0, 4, 1, 0, 0, 0, 0, 0 }, s.expect(13322).getBody());
			Activities.tap(d, v, "em"); // pay off the convoy cooldown: kind 1
			assertArrayEquals(new byte[] { 0, 0, 4, 1, 0, 0, 0, 0, 1 }, s.expect(13322).getBody());

			Activities.tap(d, v, "en"); // the player list
			d.await("ConvoyPlayersView", true);
			Activities.tap(d, ConvoyPlayersView.instance, "ed"); // quality 1 tab; level 20 is its first page
			String seen = Activities.texts(ConvoyPlayersView.instance);
			assertTrue(seen, seen.contains("rival 20gv"));
			Activities.tap(d, ConvoyPlayersView.instance, "rival 20gv");
			d.await("Tip", true);
			Activities.tap(d, PlayerDetailTip.instance, "dH"); // rob
			s.expect(13317);
			d.await("ConvoyPlayersView", false);
		}
	}
}
