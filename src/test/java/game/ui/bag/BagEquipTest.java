package game.ui.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagEquipTest
{
	@Test
	public void equipChecksTheHeroLevelBeforeSending() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(377, 99); // cell 2 "sword", required level 1, jobs 1: the hero (level 10, jobs 1) may wear it
			d.tap(515, 204); // equip: the role view opens beside the bag
			// ItemOperation, flags 31: location 1, position 2, actor id 1, destination 0 0
			Items.sent(server, "send 8209 int 31 byte 1 byte 2 int 1 byte 0 byte 0");
			assertNotNull(Device.window("RoleView"));

			d.netLog();
			d.dtap(364, 99); // cell 5 "axe", required level 20: refused, nothing sent
			assertEquals("lP", Items.toast(d));
			assertFalse(d.netLog().toString().contains("send 8209"));
		}
	}
}
