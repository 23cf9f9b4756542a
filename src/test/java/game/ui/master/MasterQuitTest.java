/*
 * Auto-join (8352) puts the player in a team with toast "mM"; tapping quit on the player's own
 * slot sends 8355 for team 70, answered by Heroes.result(8355) with toast "ms", and the view then
 * shows "mD".
 */
package game.ui.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class MasterQuitTest
{
	@Test
	public void autoJoinedMemberQuitsTheTeam() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8352, Team.myTeam(0));
			s.on(8355, Heroes.result(8355));
			Device d = Team.lobby(s);
			Heroes.tapText(d, MasterView.instance, "自动入队");
			// data.campaign.FieldInfo 9: field 1, difficulty 1
			DataInputStream in = Heroes.expect(s, 8352);
			// Flag word 9 and field 1; the difficulty byte is left unread.
			assertEquals(9, in.readInt());
			assertEquals(1, in.readShort());
			assertEquals("mM", Heroes.toast(d));
			Heroes.tapText(d, MasterView.instance, "mF"); // quit, on the player's own slot
			in = Heroes.expect(s, 8355);
			assertEquals(1, in.readInt());
			assertEquals(70, in.readInt());
			// The toast for the answered quit.
			assertEquals("ms", Heroes.toast(d));
			d.waitMs(300);
			// Retried until "mD" is drawn.
			Device.eventually(() -> Heroes.texts(MasterView.instance).contains("mD"));
		}
	}
}
