package game.ui.campFight;

import static org.junit.Assert.assertArrayEquals;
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
public class CampWarActionsTest
{
	@Test
	public void inspireAutoJoinFilterTheLogAndLeave() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(8311, "send 8308 int 32 int 20"); // proto.camp.WarInfoUpdate, flags 32: inspire 20 %
			s.on(8313, "send 8308 int 64 bool true"); // flags 64: auto-join on
			// 62 and 63 show the auto-join box and the crystal inspire
			Device d = Activities.enter(s, Activities.functions(36, 62, 63));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			s.expect(8304);
			d.await("CampFightView", true);
			Activities.push(s, d, "send 8306 int 63 int 100 int 20 int 4 int 3 bool false int 0");
			// 8312 proto.camp.MatchList: two MatchInfos (flags 7: left id, right id, text), the
			// first with the hero (id 1)
			Activities.push(s, d, "send 8312 int 1 short 2 int 7 int 1 int 5 utf mine int 7 int 6 int 7 utf theirs");
			CampFightView v = CampFightView.instance;

			Activities.tap(d, v, "ci"); // inspire with gold: confirm the cost first
			d.await("ExpensesDialog", true);
			Activities.tap(d, game.ui.helper.ExpensesDialog.instance, "ur");
			// proto.camp.MyWarInfo, flags 128: mode 0 (gold)
			assertArrayEquals(new byte[] { 0, 0, 0, (byte) 128, 0 }, s.expect(8311).getBody());
			d.waitMs(300);
			Device.eventually(() -> Activities.texts(v).contains("cg20%"));

			d.tap(441, 428); // the auto-join box
			assertArrayEquals(new byte[] { 0, 0, 0, 64, 1 }, s.expect(8313).getBody());
			d.await("WaitOverlayView", false);

			d.tap(262, 332); // only my matches
			String seen = Activities.texts(v);
			assertTrue(seen, seen.contains("mine") && !seen.contains("theirs"));
			d.shot(new java.io.File("target/campactions.png"));

			d.tap(626, 26); // close
			s.expect(8317);
			d.await("CampFightView", false);
		}
	}
}
