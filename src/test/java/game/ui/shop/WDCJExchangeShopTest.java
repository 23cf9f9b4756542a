package game.ui.shop;

import static org.junit.Assert.assertEquals;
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
public class WDCJExchangeShopTest
{
	@Test
	public void exchangeArenaCreditAndSeeTheBalanceChange() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// model.item.ExchangeData, flags 3: 1 three EquipItems (flags 4263: id, type 2, name,
			// icon, count 1, price SkillEntry type 8 = arena credit), 2 hero levels needed 5 5 20
			server.on(16420, "send 16421 int 3 short 3 int 4263 long 601 int 2 utf glove short 7 int 1 int 3 byte 8 int 100 int 4263 long 602 int 2 utf ring short 8 int 1 int 3 byte 8 int 900 int 4263 long 603 int 2 utf crown short 9 int 1 int 3 byte 8 int 50 short 3 short 5 short 5 short 20");
			// credit spent: model.currency.CurrencyUpdate, flags 1: SkillEntry (flags 3) type 8, 400
			server.on(16422, "send 8325 int 1 short 1 int 3 byte 8 int 400");
			Device d = Items.enter(server);
			d.tap(444, 33); // HUD top bar: arena (function 12)
			d.await("JJCView", true);
			d.tap(105, 102); // the row beside the opponents: the exchange shop
			Items.sent(server, "send 16420");
			d.waitMs(300);
			Device.eventually(() -> Items.text(WDCJExchangeShop.instance).startsWith("tP500\u4e2a)\nglovex1\n"));
			d.tap(660, 157); // "ring" costs 900
			assertEquals("tS", Items.toast(d));
			d.tap(660, 107); // "glove" for 100, confirm: EquipItem, flags 2
			d.tap(446, 270);
			Items.sent(server, "send 16422 int 2 int 2");
			d.waitMs(300);
			Device.eventually(() -> Items.text(WDCJExchangeShop.instance).startsWith("tP400\u4e2a)\n"));
		}
	}
}
