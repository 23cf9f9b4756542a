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
	public void openShowsGroupsAndChampionThenChallengeStartsBattle() throws Exception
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

			d.tap(524, 325); // challenge, shown as level 1 is in group 1-9
			s.expect(16645);
			d.waitMs(300);
			assertEquals(8, DuelWindow.instance.getBattleData().getState());
		}
	}
}
