/*
 * Two battle records that answer one start are queued in MasterView.battleList without opening a
 * duel; the server's 8363 then opens the DuelWindow and takes one record off the queue.
 */
package game.ui.master;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterBattlesTest
{
	@Test
	public void teamBattlesAreQueuedAndPlayedOnTheServersWord() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8348, Team.myTeam(1));
			// Both replies answer the one start request, which queues two records.
			s.on(8359, Team.BATTLE, Team.BATTLE);
			Device d = Team.lobby(s);
			Heroes.tapText(d, MasterView.instance, "mC", 1);
			d.waitMs(300);
			Heroes.tapText(d, MasterView.instance, "mQ");
			d.waitMs(500);
			// Both records are held and no duel opens before the server's word.
			Device.eventually(() -> MasterView.battleList.size() == 2 && Device.window("DuelWindow") == null);
			Heroes.push(s, "send 8363");
			d.await("DuelWindow", true);
			// Opening the duel used one of the two records.
			assertTrue(MasterView.battleList.size() == 1);
		}
	}
}
