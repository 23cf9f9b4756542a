package game.ui.campFight;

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
public class CampWarTest
{
	@Test
	public void joiningFromTheDailyRowShowsRosterAndJoinsTheWar() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			// 8308 proto.camp.WarInfoUpdate, flags 16: joined
			s.on(8307, "send 8308 int 16 bool true");
			Device d = Activities.enter(s, Activities.functions(36));
			d.tap(508, 33); // top bar icon 15: daily missions, camp war the first row
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			s.expect(8304);
			d.await("CampFightView", true);
			// 8306 proto.camp.MyWarInfo, flags 63: money, points, rank, slots, joined, inspire
			Activities.push(s, d, "send 8306 int 63 int 100 int 20 int 4 int 3 bool false int 0");
			// 8305 proto.camp.ActorList, flags 7: 1 countdown, 2 roster (ActorInfo: 4 name,
			// 8 level, bit 39 side), 4 top three (4 name, 256 icon, bit 39 side, bit 40 wins)
			Activities.push(s, d, "send 8305 int 7 int 60000 rep 1 { long 549755813900 utf ally short 20 byte 0 }"
					+ " rep 1 { long 1649267441924 utf top short 1 byte 1 int 7 }");
			// 8312 proto.camp.MatchList, flags 1: one MatchInfo, flags 4: text
			Activities.push(s, d, "send 8312 int 1 rep 1 { int 4 utf ally_beat_foe }");
			d.waitMs(200);
			CampFightView v = CampFightView.instance;
			for (String t : new String[] { "ally", "top", "7cv", "ally_beat_foe" })
				assertFalse(t + " not drawn", Activities.find(v, t).renderArea().isEmpty());
			d.shot(new java.io.File("target/campwar.png"));

			Activities.tap(d, v, "cm"); // join
			s.expect(8307);
			d.await("WaitOverlayView", false);
			assertFalse(((TextButton) Activities.find(v, "cm")).isEnabled());

			// 8309 proto.camp.ActorChange, flags 1: ActorEvents (flags 3: type, ActorInfo name,
			// level, side): ally leaves (1), foe (level 45, side 1) joins (0)
			Activities.push(s, d, "send 8309 int 1 short 2 int 3 byte 1 long 549755813900 utf ally short 20 byte 0"
					+ " int 3 byte 0 long 549755813900 utf foe short 45 byte 1");
			assertNull(Activities.find(v, "ally"));
			assertFalse(Activities.find(v, "foe").renderArea().isEmpty());
			Activities.push(s, d, "send 8310"); // the war is over: the view closes
			d.await("CampFightView", false);
		}
	}
}
