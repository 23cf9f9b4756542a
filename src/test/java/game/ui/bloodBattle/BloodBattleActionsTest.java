/*
 * Drives the blood battle view against a scripted reply server: it opens the view from the top
 * bar, switches level groups, inspires and replays a record, checking the bytes each tap sends.
 * Each pushed reply waits until the view it updates is open.
 */
package game.ui.bloodBattle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class BloodBattleActionsTest
{
	@Test
	public void pickALevelGroupInspireAndReplayARecord() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// Registered before anything is tapped, so the later replay request 16644 is answered
			// with battle data whose state the last assertion reads as 8.
			s.on(16644, Activities.battle(8));
			Device d = Activities.enter(s);
			d.tap(444, 93);
			d.await("BloodBattleView", true);
			// Pushed only after the view is open, so the reply reaches the view instance.
			Activities.push(s, d, Activities.BLOOD);
			d.await("WaitOverlayView", false);
			BloodBattleView v = BloodBattleView.instance;

			d.tap(130, 95); // the 10-19 group: the hero (level 1) may not challenge there
			// model.bloodbattle.BloodBattleInfo, flags 2: group 1
			assertArrayEquals(new byte[] { 0, 0, 0, 2, 1 }, s.expect(16648).getBody());
			Activities.push(s, d, Activities.blood(16649, 1));
			d.await("WaitOverlayView", false);
			// Under group 1's data the view must no longer show the pi20% text.
			assertFalse(Activities.texts(v).contains("pi20%"));
			d.tap(130, 40); // back to 1-9
			s.expect(16648);
			Activities.push(s, d, Activities.blood(16649, 0));
			d.await("WaitOverlayView", false);

			Activities.tap(d, v, "pi20%"); // inspire
			s.expect(16642);
			// 16643 model.bloodbattle.BloodActor, flags 80: inspire 40 %, one record
			// (proto.battle.BattleMessage flags 63: id 31, hero beat rival, rank, watched once)
			Activities.push(s, d, "send 16643 int 80 int 40 rep 1 { int 63 int 31 long 5 int 1 utf hero long 5 int 9 utf rival"
					+ " bool true int 1 int 1 }");
			// Polled, because the update may be drawn after the push returns.
			Device.eventually(() -> Activities.texts(v).contains("pi40%"));
			d.shot(new java.io.File("target/bloodactions.png"));

			Activities.tap(d, v, "bs"); // replay the record
			// The flag word 1 followed by the int 31, the id of the pushed record.
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 31 }, s.expect(16644).getBody());
			d.await("WaitOverlayView", false);
			assertEquals(8, DuelWindow.instance.getBattleData().getState());
		}
	}
}
