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
public class ComposeTravelTest
{
	@Test
	public void aMaterialsLinkWalksToItsSource() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Items.openBag(server);
			d.tap(422, 99); // "scroll"
			d.tap(560, 154); // compose
			d.await("ComposeView", true);
			d.tap(400, 272); // material "gem": its source is NPC 2 on this map
			assertTrue(Items.text(Device.window("Tip")).startsWith("gem\nnear\n"));
			d.tap(450, 246); // the link: the view closes and the hero walks to the NPC, who talks
			d.await("ComposeView", false);
			d.await("NpcDialog", true);
		}
	}
}
