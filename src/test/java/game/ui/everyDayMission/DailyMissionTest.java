/*
 * Opens the daily missions from the top bar with functions 16 and 102 unlocked and checks the rows
 * built from the 8314 reply. A pushed 8316 update then marks free competition closed, and its
 * closed label fV appears. Tapping the first row opens the guild activities and sends 12585.
 */
package game.ui.everyDayMission;

import static org.junit.Assert.assertFalse;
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
public class DailyMissionTest
{
	@Test
	public void rowsFollowTheServerAndJoinOpensTheActivity() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			Device d = Activities.enter(s, Activities.functions(16, 102));
			d.tap(508, 33); // top bar icon 15
			s.expect(8314);
			d.await("WaitOverlayView", false);
			EveryDayMissionView v = EveryDayMissionView.instance;
			String seen = Activities.texts(v);
			// guild activities (16), then free competition (102) with its open time; both open
			assertTrue(seen, seen.contains("fW21:00"));
			// fV shows up only for a closed row, as the push below proves, so its absence means
			// both rows start open.
			assertFalse(seen, seen.contains("fV"));
			d.shot(new java.io.File("target/daily.png"));

			// 8316 proto.activity.EveryDayMissionData, flags 256: free competition closed
			Activities.push(s, d, "send 8316 int 256 bool false");
			Device.eventually(() -> Activities.texts(v).contains("fV"));

			// The guild row is still first and open, so the closed free competition row does not
			// get in the way of this tap.
			d.tap(575, 128); // join the guild activities row
			d.await("GuildActsView", true);
			s.expect(12585);
		}
	}
}
