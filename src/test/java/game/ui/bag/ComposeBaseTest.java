package game.ui.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeBaseTest
{
	@Test
	public void aWornItemComposesFromItsRecipeInTheBag() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8343, "send 28676 int 1 short 8343"); // done: net.lorronia.OptionalShortData, flags 1: code 8343
			Device d = Items.enter(server);
			d.tap(413, 440); // HUD: the hero (function 1)
			d.tap(295, 152); // the worn "blade", compose key 7 like the bag's "scroll"
			d.tap(411, 252); // compose
			d.await("ComposeView", true);
			d.tap(342, 380); // make up
			Items.sent(server, "send 8343 int 1 long 301"); // EquipItem, flags 1: the blade's id
			assertEquals("di", Items.toast(d));
			d.await("ComposeView", false);
		}
	}
}
