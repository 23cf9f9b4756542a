/*
 * Enters the guild as an ordinary member (position 3), taps leave and confirms the dialog. It then
 * checks that the 12555 request names guild 5 and that the guild view closes, without any server
 * reply being pushed.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** A member leaves the guild after confirming (12555) and the guild window closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildLeaveTest
{
	@Test
	public void memberLeaves() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 3);
			Social.tapText(d, GuildView.instance, "jj"); // leave
			Guilds.confirm(d);
			GuildInfo sent = new GuildInfo();
			server.expect(12555).read(sent);
			assertEquals(5, sent.getGuildId());
			d.await("GuildView", false);
		}
	}
}
