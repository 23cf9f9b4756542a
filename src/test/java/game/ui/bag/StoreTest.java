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
public class StoreTest
{
	@Test
	public void openSortTakeOutAndDrop() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(445, 414); // the bag's store button (function 91): the store opens beside the bag
			assertTrue(Items.text(StoreView.instance).startsWith("og(2/2)\n"));
			d.tap(546, 414); // sort
			Items.sent(server, "send 8215 int 1 byte 2"); // ItemOperation, flags 1: location 2 (store)

			d.tap(412, 99); // store cell 0 "cloth": drop, take out
			assertTrue(Items.text(Device.window("Tip")).startsWith("cloth\nfM\nus"));
			d.tap(275, 149); // take out; ItemOperation, flags 31: location 2, position 0, actor 1, destination 0 0
			Items.sent(server, "send 8243 int 31 byte 2 byte 0 int 1 byte 0 byte 0");

			d.tap(457, 99); // store cell 1 "hat"
			d.tap(280, 149); // drop, then confirm
			d.tap(446, 270);
			Items.sent(server, "send 8213 int 3 byte 2 byte 1"); // ItemOperation, flags 3: location 2, position 1
		}
	}
}
