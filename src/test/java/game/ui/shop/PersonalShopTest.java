package game.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class PersonalShopTest
{
	/**
	 * model.item.ShopData, flags 15: 1 six EquipItems (flags 4263: id, type, name, icon, count 1,
	 * price SkillEntry type 1), 2 mask 2 (the second can't be bought), 4 one lucky line, 8 60 s.
	 */
	static final String SHOP = "send 8320 int 15 short 6 int 4263 long 501 int 1 utf silk short 1 int 1 int 3 byte 1 int 100 int 4263 long 502 int 1 utf jade short 2 int 1 int 3 byte 1 int 200 int 4263 long 503 int 1 utf tea short 3 int 1 int 3 byte 1 int 9000 int 4263 long 504 int 1 utf rice short 4 int 1 int 3 byte 1 int 10 int 4263 long 505 int 1 utf salt short 5 int 1 int 3 byte 1 int 10 int 4263 long 506 int 1 utf wine short 6 int 1 int 3 byte 1 int 10 byte 2 short 1 utf lucky int 60";

	@Test
	public void buyOneRefreshForGold() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(8230, SHOP);
			server.on(8322, SHOP);
			Device d = Items.enter(server, 28);
			d.tap(560, 375);
			d.await("NpcDialog", true);
			d.waitMs(500);
			d.tap(379, 268); // personal shop (28)
			Items.sent(server, "send 8230 int 1 short 28");
			d.waitMs(300);
			Device.eventually(() -> Items.text(PersonalShop.instance).contains("personal_shop_price100\nsilkx1\n"));
			d.tap(138, 226); // buy "silk": EquipItem, flags 2
			Items.sent(server, "send 8321 int 2 int 1");
			d.netLog();
			d.tap(418, 226); // "tea" costs 9000, the hero has 5000: refused
			assertEquals("shop_money_lack", Items.toast(d));
			d.tap(278, 226); // "jade" is masked: nothing
			assertFalse(d.netLog().toString().contains("send 8321"));

			d.tap(378, 408); // paid refresh, confirm
			d.tap(446, 270);
			Items.sent(server, "send 8322");
			d.waitMs(300); // emptied, then filled from the new list
			Device.eventually(() -> Items.text(PersonalShop.instance).contains("silkx1\n"));
		}
	}
}
