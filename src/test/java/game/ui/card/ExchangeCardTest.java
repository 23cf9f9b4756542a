/*
 * Opens the card exchange from an NPC dialog and checks that a 4-digit code is refused with a
 * toast and nothing sent, while a 17-digit code goes out on 16413.
 */
package game.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.bag.Items;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExchangeCardTest
{
	@Test
	public void onlySeventeenDigitsAreSent() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.enter(server, 94);
			d.tap(560, 375);
			d.await("NpcDialog", true);
			d.waitMs(500);
			d.tap(379, 268); // card exchange (94)
			d.await("ExchangeCard", true);
			d.tap(400, 231);
			d.type("1234");
			d.netLog();
			d.tap(361, 310); // submit: too short
			assertEquals("vb", Items.toast(d));
			// The short code must not have reached the network log.
			assertFalse(d.netLog().toString().contains("send 16413"));
			// The field is tapped again before the full code is typed.
			d.tap(400, 231);
			d.type("12345678901234567");
			d.tap(361, 310);
			Items.sent(server, "send 16413 int 1 utf 12345678901234567"); // ProfileInfo, flags 1: name
		}
	}
}
