/*
 * Follows the cross-server bracket to its final. Tapping the final node requests its detail, and
 * GuessView is built from the 17420 reply. Supporting a side sends 17421 with the side number, and
 * the 17422 answer, which closes bets, removes the support button. Watching sends 17423, and its
 * battle reply opens DuelWindow. Each request body is checked byte by byte as a four-byte
 * big-endian flags int followed by its fields.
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
public class CrossServerTest
{
	@Test
	public void bracketFinalOpensTheGuessViewToSupportAndWatch() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(17408, Activities.ladder(17409, 2));
			s.on(17417, Activities.bracket());
			// 17420 proto.ladder.LadderNodeDetail, flags 191: index 0, title, pot, both sides
			// (ActorInfo name), bets open, watchable
			s.on(17419, "send 17420 int 191 byte 0 utf final utf 1000 long 4 utf p4 long 4 utf p19 bool true bool true");
			s.on(17421, "send 17422 int 32 bool false"); // flags 32: bets closed now
			s.on(17423, Activities.battle(9));
			Device d = Activities.enter(s, Activities.functions(102));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("FreeCompView", true);
			d.await("WaitOverlayView", false);
			d.tap(416, 455); // the cross-server stage (second state 1)
			d.await("CrossServerFightView", true);
			d.await("WaitOverlayView", false);
			String seen = Activities.texts(CrossServerFightView.instance);
			// p30 cannot come from 17420, which is only requested by the tap below, so this checks
			// the bracket built from the earlier replies.
			assertTrue(seen, seen.contains("p4|") && seen.contains("p30|"));

			d.tap(400, 255); // the final
			// The body is flags 1 followed by the single byte index 0 of the final node.
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0 }, s.expect(17419).getBody());
			d.await("GuessView", true);
			GuessView g = GuessView.instance;
			seen = Activities.texts(g);
			assertTrue(seen, seen.contains("final|fh|1000|") && seen.contains("p19|"));
			d.shot(new java.io.File("target/guess.png"));

			Activities.tap(d, g, "fj"); // support the left side
			// LadderNodeDetail flags 65: index 0, side 1
			assertArrayEquals(new byte[] { 0, 0, 0, 65, 0, 1 }, s.expect(17421).getBody());
			d.await("WaitOverlayView", false);
			// The support button is no longer found once the 17422 reply reports bets closed.
			assertTrue(Activities.find(g, "fj") == null);

			Activities.tap(d, g, "fi"); // watch the match
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0 }, s.expect(17423).getBody());
			d.await("DuelWindow", true);
			// State 9 is the value given to Activities.battle for 17423, so the window shows this
			// reply's battle.
			assertEquals(9, DuelWindow.instance.getBattleData().getState());
		}
	}
}
