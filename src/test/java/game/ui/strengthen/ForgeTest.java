package game.ui.strengthen;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.bag.Items;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgeTest
{
	@Test
	public void strengthenAWornItem() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// paid: proto.player.AccountUpdate, flags 1: game money 4900; then done:
			// net.lorronia.OptionalShortData, flags 1: code 8229
			server.on(8229, "send 8198 int 1 int 4900", "send 28676 int 1 short 8229");
			Device d = Items.enter(server);
			d.tap(551, 440); // HUD: strengthen menu (function 92), then forge (3)
			d.tap(552, 370);
			d.await("ForgeItemView", true);
			d.tap(100, 187); // the worn "blade" (level 5, the hero 10): forging costs 100
			assertTrue(Items.text(ForgeItemView.instance).contains("gP  100hM\ngI\ngY  5000hM"));
			d.tap(680, 414);
			Items.sent(server, "send 8229 int 1 long 301"); // EquipItem, flags 1: id
			d.waitMs(300);
			Device.eventually(() -> Items.text(ForgeItemView.instance).contains("gI\ngY  4900hM"));
		}
	}
}
