/*
 * Exercises three FreeCompView actions after entering through the daily row. Asking for other
 * opponents (17413) replaces the listed opponents with the one in the reply. The rules icon opens
 * HelpView with the 17433 text. A record entry replays a battle through 17434. HelpView is closed
 * through its first child's render area rather than through fixed coordinates.
 */
package game.ui.crossServerFight;

import static org.junit.Assert.assertArrayEquals;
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
public class FreeCompActionsTest
{
	@Test
	public void refreshOpponentsReadTheRulesAndReplayARecord() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(17408, Activities.ladder(17409, 2));
			// 17414 data.ladder.LadderInfo, flags 64: one opponent (id, name, level, rank)
			s.on(17413, "send 17414 int 64 rep 1 { long 68719476749 int 3 utf newbie short 2 int 9 }");
			s.on(17432, "send 17433 int 512 utf rules_text"); // proto.ladder.LadderNodeDetail, flags 512: text
			s.on(17434, Activities.battle(9));
			Device d = Activities.enter(s, Activities.functions(102));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("FreeCompView", true);
			d.await("WaitOverlayView", false);
			FreeCompView v = FreeCompView.instance;

			Activities.tap(d, v, "jG"); // other opponents
			s.expect(17413);
			d.await("WaitOverlayView", false);
			String seen = Activities.texts(v);
			// The bars around rival match only a whole label, so the record entry eWrival, which
			// is tapped further down, does not count as an opponent row.
			assertTrue(seen, seen.contains("newbie") && !seen.contains("|rival|"));

			d.tap(724, 23); // the rules
			d.await("HelpView", true);
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(HelpView.instance).contains("rules_text"));
			// The tap lands on wherever the help layout places its first child, so it keeps
			// working if the layout moves.
			android.graphics.Rect close = HelpView.instance.Children()[0].renderArea();
			d.tap(close.centerX(), close.centerY());
			d.await("HelpView", false);

			Activities.tap(d, v, "eWrival"); // replay the record
			// The body is flags 1 followed by one int field that identifies the record.
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 77 }, s.expect(17434).getBody());
			d.await("WaitOverlayView", false);
			assertEquals(9, DuelWindow.instance.getBattleData().getState());
		}
	}
}
