package game.ui.bag;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagDropSellStoreTest
{
	@Test
	public void dropAfterConfirmSellAndPutInStore() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8230, Items.TRADE);
			Device d = Items.openBag(server);
			d.tap(332, 99); // cell 1 "ore": sell, drop, store
			d.tap(390, 154); // drop
			assertTrue(Items.text(Device.window("Dialog")).contains("qZ"));
			d.tap(446, 270); // confirm
			Items.sent(server, "send 8213 int 3 byte 1 byte 1"); // ItemOperation, flags 3: location 1, position 1

			d.tap(377, 99); // cell 2 "sword": sell, drop, store, equip
			d.tap(476, 204); // store; ItemOperation, flags 31: location, position, actor id, destination 0 0
			Items.sent(server, "send 8242 int 31 byte 1 byte 2 int 1 byte 0 byte 0");

			d.tap(467, 99); // cell 4 "pill"
			d.tap(488, 154); // sell: the trader opens on its buy-back page
			Items.sent(server, "send 8233 int 31 byte 1 byte 4 int 1 byte 0 byte 0");
			d.waitMs(300);
			d.tap(400, 135); // its first cell: an item sold before
			assertTrue(Items.text(Device.window("Tip")).startsWith("oldhat"));
		}
	}
}
