package game.ui.strengthen;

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
public class ForgeFateTest
{
	@Test
	public void reRollAnAttributeTheItemHas() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8339, "send 28676 int 1 short 8339"); // done: OptionalShortData, flags 1: 8339
			Device d = Items.enter(server);
			d.tap(551, 440);
			d.tap(552, 370);
			d.await("ForgeItemView", true);
			d.tap(165, 85); // the re-roll page (function 7)
			d.tap(100, 182); // "blade", one attribute
			d.tap(450, 355); // choice 2, with its hint; it needs a second attribute: refused
			assertEquals("gW", Items.toast(d));
			d.tap(590, 412);
			assertEquals("gygS", Items.toast(d));
			d.tap(600, 327); // choice 1
			assertEquals("gV", Items.toast(d));
			d.tap(590, 412);
			Items.sent(server, "send 8339 int 17 long 301 byte 1"); // EquipItem, flags 17: id, choice
			assertEquals("gt", Items.toast(d));
			assertFalse(com.game.duel.WaitOverlay.isWaiting());
		}
	}
}
