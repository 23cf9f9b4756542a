package game.ui.bag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagTest
{
	@Test
	public void openSortInspectAndUseAnItem() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8215, "send 8216"); // sorted: no body
			// the used item is gone: proto.player.AccountUpdate, flags 2^11 bag grids: grid 0, empty
			server.on(8217, "send 8198 int 2048 short 1 int 3 byte 0 byte 0");
			Device d = Items.openBag(server);
			assertTrue(Items.text(RoleBag.instance).startsWith("of(6/7)\n"));

			d.tap(400, 414); // sort
			Items.sent(server, "send 8215 int 1 byte 1"); // ItemOperation, flags 1: location 1 (bag)
			d.waitMs(300);
			Device.eventually(() -> !com.game.duel.WaitOverlay.isWaiting());

			d.tap(287, 99); // cell 0: the tip names the item and offers store and use
			assertTrue(Items.text(Device.window("Tip")).contains("qY\nuO\ndrug"));
			d.tap(350, 154); // use
			Items.sent(server, "send 8217 int 3 byte 1 byte 0"); // ItemOperation, flags 3: location 1, position 0
			d.waitMs(300);
			Device.eventually(() -> Items.text(RoleBag.instance).startsWith("of(5/7)\n"));
		}
	}
}
