/*
 * Checks that the top-ten button follows the ladder's stage. With stage value 0 in the 17409
 * reply, the button is disabled and a tap opens nothing. After a pushed 17412 ladder update with
 * value 2, it is enabled and a tap sends 17415, whose leaderboard reply fills Top10View.
 */
package game.ui.crossServerFight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.TextButton;
import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCompTopListTest
{
	@Test
	public void topListOpensOnlyOnceTheFirstStageIsOver() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(17408, Activities.ladder(17409, 0)); // first stage not started
			// 17416 data.ladder.LadderInfo, flags 256: leaderboard (ActorInfo id, name, level, rank)
			s.on(17415, "send 17416 int 256 rep 1 { long 68719476749 int 5 utf ace short 40 int 1 }");
			Device d = Activities.enter(s, Activities.functions(102));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("FreeCompView", true);
			d.await("WaitOverlayView", false);
			TextButton topList = (TextButton) Activities.find(FreeCompView.instance, "il");
			assertFalse(topList.isEnabled());
			Activities.tap(d, FreeCompView.instance, "il");
			// A tap on the disabled button must not open the leaderboard window.
			assertNull(Device.window("Top10View"));

			Activities.push(s, d, Activities.ladder(17412, 2)); // first stage over
			// The assertion reads the instance looked up earlier, so the pushed update must
			// re-enable that same button in place.
			assertTrue(topList.isEnabled());
			Activities.tap(d, FreeCompView.instance, "il");
			s.expect(17415);
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(Top10View.instance).contains("ace|40|"));
		}
	}
}
