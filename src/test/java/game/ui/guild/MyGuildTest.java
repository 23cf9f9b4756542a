/*
 * Enters as an ordinary member and checks that the 12579 request asks for guild 5. The guild view
 * must then show the fields of the canned 12580 reply built by Guilds.mine. A pushed 12581 change
 * updates the fund and notice and adds a member, and a bodiless 12583 closes the view.
 */
package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** In a guild, social/guild shows it (12579 -> 12580), follows changes (12581) and closes on 12583. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGuildTest
{
	@Test
	public void showsMyGuildAndFollowsIt() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 3);
			GuildInfo asked = new GuildInfo();
			server.expect(12579).read(asked);
			assertEquals(5, asked.getGuildId());
			List<String> shown = Social.texts(GuildView.instance);
			// 3/30 is the 3 members over the maximum of 30, and 40/100 is week activity 40 over
			// the week limit 100, all taken from Guilds.mine.
			assertTrue(shown.toString(), shown.containsAll(List.of("lions", "3gv", "7000", "3/30", "leo", "40/100",
					"hold the gate", "hero", "kai", "mo", "jj", "jk")));
			assertFalse(shown.contains("jw")); // a member has no review tab
			// 12581 model.guild.GuildChange 52 = 4 fund, 16 notice, 32 member changes: one
			// GuildMemberChange 3 (kind 1 = joined, member)
			Social.push(server, d, "send 12581 int 52 int 7500 utf \"new moon\" short 1 int 3 byte 1 "
					+ Guilds.member(33, "kid", 3));
			shown = Social.texts(GuildView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("7500", "new moon", "kid")));
			d.shot(new File("target/guild-mine.png"));
			// 12583 carries no body; its code alone must close the view.
			Social.push(server, d, "send 12583");
			d.await("GuildView", false);
		}
	}
}
