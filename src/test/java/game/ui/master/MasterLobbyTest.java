/*
 * Team.lobby opens the lobby showing team "band" at (1/3); the lobby's 8353 request carries the
 * field and difficulty and is answered with one added team, "crew", after which both teams show,
 * crew at (2/3).
 */
package game.ui.master;

import static org.junit.Assert.assertEquals;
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
public class MasterLobbyTest
{
	@Test
	public void lobbyListsTeamsAndFollowsChangesEveryThreeSeconds() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8354: data.campaign.TeamChanges 1: one data.campaign.TeamChange 3, type 1 (added)
			s.on(8353, "send 8354 int 1 short 1 int 3 byte 1 " + Team.team(71, "crew", 2));
			Device d = Team.lobby(s);
			d.shot(new java.io.File("target/m2.png"));
			List<String> shown = Heroes.texts(MasterView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("band", "(1/3)", "mC")));
			// data.campaign.FieldInfo 9: field 1, difficulty 1
			DataInputStream in = Heroes.expect(s, 8353);
			// Flag word 9, then field 1 as a short and difficulty 1 as a byte.
			assertEquals(9, in.readInt());
			assertEquals(1, in.readShort());
			assertEquals(1, in.readByte());
			// Gives the change reply time to reach the list before the texts are read.
			d.waitMs(300);
			shown = Heroes.texts(MasterView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("band", "crew", "(2/3)")));
		}
	}
}
