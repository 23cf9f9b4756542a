/*
 * Runs the leader's whole flow: create (8348 with field and difficulty), an action under "mE"
 * (8360), kick (8356, answered by an 8351 that leaves only the player), start (8359, with one
 * battle record), and dismiss (8357, answered by 8358). Toasts are checked along the way, and "mD"
 * shows once the team is dismissed.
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
public class MasterTeamLeadTest
{
	@Test
	public void leaderCreatesKicksStartsAndDismisses() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8348, Team.myTeam(1));
			// 8351: data.campaign.TeamInfo 4|32: one member left, the player
			s.on(8356, "send 8351 int 36 byte 1 short 1 " + Team.member(1, "hero", 1));
			s.on(8357, "send 8358");
			s.on(8359, Team.BATTLE);
			Device d = Team.lobby(s);
			// Index 1 picks the second "mC", as the title text is the first.
			Heroes.tapText(d, MasterView.instance, "mC", 1); // the create button under its title
			// data.campaign.TeamInfo 8|16: field 1, difficulty 1
			DataInputStream in = Heroes.expect(s, 8348);
			// Flag word 24 is 8|16: field 1 as a short, difficulty 1 as a byte.
			assertEquals(24, in.readInt());
			assertEquals(1, in.readShort());
			assertEquals(1, in.readByte());
			assertEquals("mL", Heroes.toast(d));
			List<String> shown = Heroes.texts(MasterView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("rival", "mF", "mQ", "mS", "mE")));
			Heroes.tapText(d, MasterView.instance, "mE");
			s.expect(8360);
			Heroes.tapText(d, MasterView.instance, "mF"); // kick "rival"
			// model.actor.ActorInfo 128|1<<41: account 9, role 1
			in = Heroes.expect(s, 8356);
			// The flag word 128|1<<41 names the account and role fields; the account id 9 follows.
			assertEquals(128 | 1L << 41, in.readLong());
			assertEquals(9, in.readInt());
			d.waitMs(300);
			// The 8351 reply left only the player, so "rival" is no longer drawn.
			Device.eventually(() -> !Heroes.texts(MasterView.instance).contains("rival"));
			// No 8363 comes, so the record waits and no DuelWindow opens.
			Heroes.tapText(d, MasterView.instance, "mQ"); // start: waits for the battle record
			s.expect(8359);
			d.waitMs(300);
			Heroes.tapText(d, MasterView.instance, "mS");
			// data.campaign.TeamInfo 1: team 70
			in = Heroes.expect(s, 8357);
			assertEquals(1, in.readInt());
			assertEquals(70, in.readInt());
			// The toast for the answered dismiss.
			assertEquals("mN", Heroes.toast(d));
			Device.eventually(() -> Heroes.texts(MasterView.instance).contains("mD"));
		}
	}
}
