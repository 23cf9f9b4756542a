package game.ui.shop;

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
public class TraderListsTest
{
	@Test
	public void anNpcOpensTheTreasureAndComposeLists() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8230, Items.TRADE);
			Device d = Items.enter(server, 89, 90);
			d.tap(560, 375); // the NPC: the hero walks there and it talks
			d.await("NpcDialog", true);
			d.waitMs(500);
			d.tap(379, 268); // its first function: treasure (89)
			Items.sent(server, "send 8230 int 1 short 85"); // the trader's own request, then the list's
			Items.sent(server, "send 8230 int 1 short 89");
			assertTrue(Items.text(TraderView.instance).startsWith("trader_title_treasure\n"));

			d.tap(760, 55); // close the trader and the bag, talk again
			d.tap(525, 55);
			d.tap(425, 392);
			d.await("NpcDialog", true);
			d.waitMs(500);
			d.tap(525, 268); // compose list (90)
			Items.sent(server, "send 8230 int 1 short 85");
			Items.sent(server, "send 8230 int 1 short 90");
			assertTrue(Items.text(TraderView.instance).startsWith("trader_title_compose\n"));
		}
	}
}
