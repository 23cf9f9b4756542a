package game.ui.guild.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.guild.Guild;
import server.ReplyServer;
import start.Device;

/** A bracket guild's name shows that guild; its members are asked once (14338 -> 14339). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchGuildViewTest
{
	@Test
	public void showsAGuildsMembers() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Matches.open(server);
			d.tap(572, 277); // bears
			d.await("MatchGuildView", true);
			Guild asked = new Guild();
			server.expect(14338).read(asked);
			assertEquals(6, asked.getId());
			// 14339 model.guild.Guild 16: members (model.actor.ActorInfo 15: id, type, name, level)
			Social.push(server, d, "send 14339 int 16 short 2 long 15 int 30 byte 1 utf leo short 40"
					+ " long 15 int 31 byte 1 utf kai short 35");
			List<String> shown = Social.texts(MatchGuildView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("bears", "growl", "2gv", "leo", "40gv", "kai", "35gv")));
			// lions is asked for and closed before its reply, which comes while bears (cached) is open
			d.tap(576, 67); // close
			Social.tapText(d, GuildMatchView.instance, "lions");
			server.expect(14338);
			d.tap(576, 67);
			d.tap(572, 277); // bears
			d.await("MatchGuildView", true);
			Social.push(server, d, "send 14339 int 16 short 1 long 15 int 40 byte 1 utf bruno short 50");
			shown = Social.texts(MatchGuildView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("bears", "leo", "kai")) && !shown.contains("bruno"));
		}
	}
}
