package game.ui.convoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.DuelWindow;

import game.ui.Activities;
import model.convoy.ConvoyData;
import net.lorronia.OptionalShortData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvoyTest
{
	@Test
	public void dailyRowOpensTheConvoyMapAndRobbingACartStartsTheBattle() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(13317, Activities.battle(3));
			Device d = Activities.enter(s, Activities.functions(14), Activities.CONVOY);
			d.tap(508, 33); // top bar icon 15: daily missions, convoy the first row
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			OptionalShortData asked = new OptionalShortData();
			s.expect(8230).read(asked);
			assertEquals(14, asked.getValue());
			d.await("ConvoyView", true);
			// 13314 proto.convoy.ConvoyList, flags 1: one ConvoyData, flags 287: 1 owner id, 2 type
			// 1, 4 elapsed ms (half way: x 400), 8 name, 16 level, 256 money
			Activities.push(s, d, "send 13314 int 1 rep 1 { int 287 int 9 byte 1 int 450000 utf rival byte 20 int 300 }");
			Device.eventually(() -> Activities.texts(ConvoyView.instance).contains("safe"));
			// 13316 proto.convoy.ConvoyListUpdate, flags 2: one ConvoyBattle (flags 63: target 9,
			// status, attacker, target name, type 1, record)
			Activities.push(s, d, "send 13316 int 2 int 1 rep 1 { int 63 int 9 byte 1 utf thief utf rival byte 1 utf lost_50 }");
			Device.eventually(() -> Activities.texts(ConvoyView.instance).contains("thief@{#FFFFFFFF}eq@{#FF00FF00}rival"));
			Convoyer cart = (Convoyer) ConvoyView.instance.list.get(0);
			// a cart's top lies at a random y from 204 to 374, and taps count only from 205 to 374
			// (Convoyer.Y): the middle of the part of the cart in that band (a cart at 374 has no
			// row of it in there and is lifted by one)
			cart.y = Math.min(cart.y, Convoyer.Y[1] - 2);
			d.tap(cart.x + cart.w / 2, (cart.y + Math.min(cart.y + cart.h, Convoyer.Y[1])) / 2);
			d.await("Tip", true);
			Device.eventually(() -> Activities.texts(PlayerDetailTip.instance).contains("rival 20gv"));
			d.shot(new java.io.File("target/convoy.png"));

			Activities.tap(d, PlayerDetailTip.instance, "dH"); // rob
			ConvoyData robbed = new ConvoyData();
			s.expect(13317).read(robbed);
			assertEquals(9, robbed.getId());
			d.await("DuelWindow", true);
			assertEquals(3, DuelWindow.instance.getBattleData().getState());
		}
	}
}
