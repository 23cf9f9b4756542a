package game.ui.fate;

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
public class FateHuntTest
{
	@Test
	public void huntWithTheFirstHunterThenExchangeCountForAFate() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			StringBuilder grids = new StringBuilder("short 12");
			for (int i = 0; i < 12; i++)
				grids.append(" int 3 byte ").append(i).append(" byte 0");
			// 16404 proto.fate.FateData, flags 3: twelve empty grids, hunters open: the first
			s.on(16403, "send 16404 int 3 " + grids + " byte 1");
			// 16406 proto.fate.FateUpdate, flags 14: grid 0 now holds fateB, hunt result 0 (that
			// fate) by hunter 0
			s.on(16405, "send 16406 int 14 rep 1 { int 7 byte 0 byte 0 int 32847 long 502 int 1 utf fateB byte 2 int 3 int 6 }"
					+ " rep 1 { short 0 } rep 1 { byte 0 }");
			// 16417 model.exchange.ExchangeFateData, flags 3: one EquipItem (flags 12295: id, type,
			// name, price SkillEntry 20, no attributes) needing level 1
			s.on(16416, "send 16417 int 3 rep 1 { int 12295 long 601 int 1 utf fateC int 3 byte 1 int 20 int 0 } rep 1 { short 1 }");
			// 8198 proto.player.AccountUpdate, flags 1 and bit 23: 50000 money and a count of 50
			Device d = Activities.enter(s, Activities.functions(6), FateTest.account(), "send 8198 int 8388609 int 50000 short 50");
			d.tap(551, 440);
			d.tap(551, 370);
			d.await("FateView", true);
			Activities.tap(d, FateView.instance, "gq"); // hunt
			s.expect(16403);
			d.await("HuntFateView", true);
			d.waitMs(200);
			d.tap(165, 387); // the first hunter (8000 money)
			assertArrayEquals(new byte[] { 0, 0 }, s.expect(16405).getBody());
			d.waitMs(300);
			d.tap(155, 110); // the hunted fate's tip
			d.await("Tip", true);
			String tip = Activities.texts(FateItemTip.Instance());
			assertTrue(tip, tip.contains("fateB"));
			d.shot(new java.io.File("target/hunt.png"));

			Activities.tap(d, HuntFateView.instance, "tL"); // exchange
			d.await("ExchangeFateView", true);
			s.expect(16416);
			d.waitMs(300);
			Activities.tap(d, ExchangeFateView.instance, "ga");
			d.await("Dialog", true);
			Activities.tap(d, Device.window("Dialog"), "\u786e\u5b9a"); // confirm
			// model.item.EquipItem, flags 2: type 1
			assertArrayEquals(new byte[] { 0, 0, 0, 2, 0, 0, 0, 1 }, s.expect(16418).getBody());
		}
	}
}
