package game.ui.bloodBattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.DuelWindow;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodBattleTest
{
	@Test
	public void openShowsChampionAndRewardLeaveReopenAndChallenge() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(16645, Activities.battle(8));
			Device d = Activities.enter(s);
			d.tap(444, 93); // top bar icon 101
			s.expect(16640);
			d.await("BloodBattleView", true);
			Activities.push(s, d, Activities.BLOOD); // the reply reaches the view once it is open
			d.await("WaitOverlayView", false);
			String seen = Activities.texts(BloodBattleView.instance);
			for (String t : new String[] { "champLV9", "fight", "bm3et", "pi20%" })
				assertTrue(t + " in " + seen, seen.contains(t));
			d.shot(new java.io.File("target/bloodbattle.png"));

			// 16646 model.bloodbattle.LevelGroup, flags 7: levels 1-9, ChampionInfo flags 271:
			// avatar, name, level, reward every 60 s, reward per time (SkillEntry type 1, 5)
			Activities.push(s, d, "send 16646 int 7 short 1 short 9 int 271 int 1 utf champ short 9 int 60"
					+ " rep 1 { int 3 byte 1 int 5 }");
			Activities.tap(d, BloodBattleView.instance, "bE"); // the champion's reward
			d.await("Tip", true);
			String tip = Activities.texts(BloodBattleView.instance.rtCurrAwardByTime);
			assertTrue(tip, tip.contains("names1@{#ffffffff}5"));

			d.tap(770, 30); // leave: the next open asks again
			s.expect(16647);
			d.await("BloodBattleView", false);
			d.tap(444, 93);
			s.expect(16640);
			d.await("BloodBattleView", true);
			Activities.push(s, d, Activities.BLOOD);
			d.await("WaitOverlayView", false);
			d.tap(524, 325); // challenge, shown as level 1 is in group 1-9
			s.expect(16645);
			d.await("DuelWindow", true);
			assertEquals(8, DuelWindow.instance.getBattleData().getState());
		}
	}
}
