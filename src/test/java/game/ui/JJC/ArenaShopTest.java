package game.ui.JJC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaShopTest
{
	@Test
	public void creditShopExchangesAfterConfirming() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 16421 model.item.ExchangeData, flags 3: one EquipItem (flags 4262: type 7, name,
			// icon 1, count 2, price SkillEntry type 8 value 100) needing level 1
			s.on(16420, "send 16421 int 3 rep 1 { int 4262 int 7 utf pill short 1 int 2 int 3 byte 8 int 100 } rep 1 { short 1 }");
			Device d = Activities.enter(s, Activities.ARENA,
					"send 8324 int 1 rep 1 { int 3 byte 8 int 500 }", // proto.player.AccountCurrency: 500 of currency 8
					"send 8194 long 1073741824 byte 1"); // model.actor.AccountActor, bit 30: state 1 (may exchange)
			d.tap(444, 33);
			d.await("JJCView", true);
			d.tap(105, 100); // the credit icon beside the opponents
			d.await("WDCJExchangeShop", true);
			s.expect(16420);
			d.waitMs(300);
			game.ui.shop.WDCJExchangeShop shop = game.ui.shop.WDCJExchangeShop.instance;
			Device.eventually(() -> Activities.texts(shop).contains("pillx2"));
			Activities.tap(d, shop, "tL"); // exchange
			d.await("Dialog", true);
			Activities.tap(d, Device.window("Dialog"), "\u786e\u5b9a");
			// EquipItem flags 2: type 7
			assertArrayEquals(new byte[] { 0, 0, 0, 2, 0, 0, 0, 7 }, s.expect(16422).getBody());
		}
	}
}
