package game.ui.bag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagMedicineTest
{
	@Test
	public void aPillOpensTheMedicineView() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(467, 99); // cell 4 "pill" (kind 256): sell, drop, store, use
			d.tap(605, 154); // use: the hero's view and the pills taken (0 of 5 each quality)
			assertNotNull(Device.window("RoleView"));
			assertTrue(Items.text(Device.window("MedicinalView")).contains("(0/5)"));
		}
	}
}
