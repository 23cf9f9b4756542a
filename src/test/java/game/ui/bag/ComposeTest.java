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
public class ComposeTest
{
	@Test
	public void aRecipeOpensComposeViewAndMakeUpUsesIt() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8217, "send 28676 int 1 short 8217"); // done: net.lorronia.OptionalShortData, flags 1: code 8217
			Device d = Items.openBag(server);
			d.tap(422, 99); // cell 3 "scroll" (kind 4): sell, drop, store, compose
			d.tap(560, 154); // compose: a material is missing, so the bag closes and the view opens
			d.await("ComposeView", true);
			assertNull(Device.window("RoleBag"));
			// name, description, then have/need per material: "ore" 5 of 3, "gem" 0 of 1
			assertTrue(Items.text(ComposeView.instance).contains("scroll\nrecipe\n dh\n5/3\n0/1\n"));
			d.tap(342, 380); // make up (function 70 is open): uses the scroll's cell
			Items.sent(server, "send 8217 int 3 byte 1 byte 3"); // ItemOperation, flags 3: location 1, position 3
			d.await("ComposeView", false);
		}
	}
}
