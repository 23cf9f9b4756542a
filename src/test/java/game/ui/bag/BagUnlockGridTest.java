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
public class BagUnlockGridTest
{
	@Test
	public void aLockedCellOffersTheGridsUpToItForCoins() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(377, 144); // cell 8, locked; 7 is the first locked: 2 grids at 15 coins (the hero has 100)
			assertTrue(Items.text(Device.window("Dialog")).contains("qy2qz30qB"));
			d.tap(446, 270); // confirm
			Items.sent(server, "send 8297 int 3 byte 1 byte 8"); // ItemOperation, flags 3: location 1, position 8
		}
	}
}
