/*
 * A member who is not the leader joins "band" by double tap (8349 for team 70) and sees the rows
 * with quit "mF" but no start "mQ"; the server's bare 8361 then shows toast "mO" and brings back
 * "mD".
 */
package game.ui.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterTeamJoinTest
{
	@Test
	public void memberJoinsByDoubleTapAndTheLeaderDisbands() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8349, Team.myTeam(0));
			Device d = Team.lobby(s);
			// A double tap on the row joins the team.
			d.dtap(90, 132); // the team "band"
			// data.campaign.TeamInfo 1: team 70
			DataInputStream in = Heroes.expect(s, 8349);
			// Flag word 1: only the team id 70 follows.
			assertEquals(1, in.readInt());
			assertEquals(70, in.readInt());
			assertEquals("mM", Heroes.toast(d));
			List<String> shown = Heroes.texts(MasterView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("hero", "mF")));
			// With Team.myTeam(0) there is no start button; MasterTeamLeadTest, with myTeam(1),
			// has one.
			assertFalse(shown.contains("mQ"));
			// Pushed by the server with no body; no request comes before it.
			Heroes.push(s, "send 8361");
			assertEquals("mO", Heroes.toast(d));
			d.waitMs(300);
			Device.eventually(() -> Heroes.texts(MasterView.instance).contains("mD"));
		}
	}
}
