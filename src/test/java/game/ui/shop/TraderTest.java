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
public class TraderTest
{
	@Test
	public void buyGoodsSellAndBuyBack() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8230, Items.TRADE);
			// the sold "ore" joins the buy-back list at 1: data.trade.TradeData, flags 5: 1 a list of
			// one GoodsItem (flags 3: EquipItem, SkillEntry type 1 price 4), 4 its index
			server.on(8233, "send 8240 int 5 short 1 int 3 int 39 long 102 int 1 utf ore short 3 int 3 byte 1 int 4 byte 1");
			// bought: the buy-back list is now just "ore" (TradeData, flags 1)
			server.on(8232, "send 8241 int 1 short 1 int 3 int 39 long 102 int 1 utf ore short 3 int 3 byte 1 int 4");
			Device d = Items.openBag(server);
			d.tap(355, 414); // the bag's trader button (function 85)
			Items.sent(server, "send 8230 int 1 short 85"); // net.lorronia.OptionalShortData, flags 1: 85
			d.dtap(94, 99); // bag cell 1 "ore", while the trader is open: sell
			Items.sent(server, "send 8233 int 31 byte 1 byte 1 int 1 byte 0 byte 0");
			d.tap(440, 91); // the buy-back page: "oldhat", then "ore"
			d.tap(543, 135);
			assertTrue(Items.text(Device.window("Tip")).startsWith("ore"));
			d.tap(600, 392); // away from the tip, then the first cell
			d.tap(400, 135);
			assertTrue(Items.text(Device.window("Tip")).startsWith("oldhat"));
			d.dtap(400, 135); // buy it back: EquipItem, flags 3: id, type
			Items.sent(server, "send 8232 int 3 long 401 int 1");
			d.tap(600, 392);
			d.tap(543, 135); // the second cell is empty now; the first holds "ore"
			d.tap(400, 135);
			assertTrue(Items.text(Device.window("Tip")).startsWith("ore"));

			d.tap(363, 91); // the goods page
			d.tap(400, 135);
			assertTrue(Items.text(Device.window("Tip")).startsWith("potion"));
			d.dtap(400, 135); // buy
			Items.sent(server, "send 8232 int 3 long 402 int 1");
		}
	}
}
