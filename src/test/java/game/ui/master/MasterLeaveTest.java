/*
 * Closing the master view while in a team sends the leave-team message 8355 for team 70, and 8364
 * is expected after it.
 */
package game.ui.master;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterLeaveTest
{
	@Test
	public void closingLeavesTheTeamThenTheDungeon() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8349, Team.myTeam(0));
			Device d = Team.lobby(s);
			// A double tap joins the team, as in MasterTeamJoinTest.
			d.dtap(90, 132); // join "band"
			s.expect(8349);
			d.waitMs(300);
			Heroes.close(d, "MasterView");
			// data.campaign.TeamInfo 1: team 70
			DataInputStream in = Heroes.expect(s, 8355);
			// Flag word 1: only the team id follows.
			assertEquals(1, in.readInt());
			assertEquals(70, in.readInt());
			s.expect(8364);
		}
	}
}
