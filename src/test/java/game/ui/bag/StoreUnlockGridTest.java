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
public class StoreUnlockGridTest
{
	@Test
	public void aLockedStoreCellUnlocksStoreGridsOnTapAndDoubleTap() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(445, 414); // store
			d.tap(502, 99); // store cell 2, the first locked one: 1 grid at 30 coins
			assertTrue(Items.text(Device.window("Dialog")).contains("qy1qC30qB"));
			d.tap(446, 270);
			Items.sent(server, "send 8297 int 3 byte 2 byte 2"); // ItemOperation, flags 3: location 2, position 2

			d.dtap(502, 99); // the same offer: store grids, not bag grids
			assertTrue(Items.text(Device.window("Dialog")).contains("qy1qC30qB"));
			d.tap(446, 270);
			Items.sent(server, "send 8297 int 3 byte 2 byte 2");
		}
	}
}
