package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

/**
 * The leader expels a member (12554). A refusal (28672 naming 12554) ends the wait; on success
 * 12581 removes the member's row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpelTest
{
	@Test
	public void expelIsRefusedThenDone() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 1);
			expel(d);
			ActorInfo sent = new ActorInfo();
			server.expect(12554).read(sent);
			assertEquals(32, sent.getId());
			assertNotNull(Device.window("WaitOverlayView"));
			// 28672 net.lorronia.VersionInfo 3: the message and the code of the refused request
			Social.push(server, d, "send 28672 int 3 utf \"not today\" short 12554");
			assertNull(Device.window("WaitOverlayView"));
			Social.tapText(d, Device.window("MessageBox"), "cc");

			expel(d);
			server.expect(12554);
			// 12581 model.guild.GuildChange 32: one GuildMemberChange 3, kind 2 (left): mo
			Social.push(server, d, "send 12581 int 32 short 1 int 3 byte 2 " + Guilds.member(32, "mo", 3));
			assertNull(Device.window("WaitOverlayView"));
			assertFalse(Social.texts(GuildView.instance).contains("mo"));

			// newbie joins last, then kai, now the middle row, leaves: newbie's row opens newbie's menu
			Social.push(server, d, "send 12581 int 32 short 2 int 3 byte 1 " + Guilds.member(41, "newbie", 3)
					+ " int 3 byte 2 " + Guilds.member(31, "kai", 2));
			Social.tapText(d, GuildView.instance, "newbie"); // selects the row
			Social.tapText(d, GuildView.instance, "newbie"); // opens the member menu
			d.await("MemberMenuView", true);
			assertTrue(Social.texts(MemberMenuView.instance).contains("newbie"));
		}
	}

	private static void expel(Device d)
	{
		d.tap(320, 221); // mo: the first tap selects the row
		d.tap(320, 221); // the second opens the member menu
		d.await("MemberMenuView", true);
		Social.tapText(d, MemberMenuView.instance, "hP"); // expel
	}
}
