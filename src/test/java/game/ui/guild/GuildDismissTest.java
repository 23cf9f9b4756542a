/*
 * Enters as leader (position 1), taps dismiss and confirms. The 12576 request must carry guild 5
 * and its name but no member list. A 12581 change that renames member 31 to kaiser must still
 * reach the open guild view afterwards.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** The leader dismisses the guild after confirming (12576, the guild without its members). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildDismissTest
{
	@Test
	public void leaderDismisses() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 1);
			Social.tapText(d, GuildView.instance, "ji"); // dismiss
			Guilds.confirm(d);
			GuildInfo sent = new GuildInfo();
			server.expect(12576).read(sent);
			assertEquals(5, sent.getGuildId());
			assertEquals("lions", sent.getName());
			// The dismiss request is sent without members, so the decoded list stays null.
			assertNull(sent.getMembers());
			// 12581 model.guild.GuildChange 32: one GuildMemberChange 3, kind 0 (changed): kai renamed
			Social.push(server, d, "send 12581 int 32 short 1 int 3 byte 0 " + Guilds.member(31, "kaiser", 2));
			// eventually polls until the renamed row's text appears in the view.
			Device.eventually(() -> Social.texts(GuildView.instance).contains("kaiser"));
		}
	}
}
