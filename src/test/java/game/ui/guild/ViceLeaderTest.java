package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

/** The leader appoints a vice leader and removes one (12556); with two vice leaders none more can be named. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViceLeaderTest
{
	@Test
	public void appointsAndRemoves() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 12581 model.guild.GuildChange 32: one GuildMemberChange 3, kind 0 (changed): mo is vice leader
			server.on(12556, "send 12581 int 32 short 1 int 3 byte 0 " + Guilds.member(32, "mo", 2));
			Device d = Guilds.enterGuild(server, 1);
			Social.tapText(d, GuildView.instance, "jl"); // vice leaders
			d.await("MemberView", true);
			assertEquals(List.of("jJ", "jl"), buttons()); // kai: remove, mo: appoint
			Social.tapText(d, MemberView.instance, "jl");
			Guilds.confirm(d);
			ActorInfo sent = new ActorInfo();
			server.expect(12556).read(sent);
			assertEquals(32, sent.getId());
			d.waitMs(300);
			Device.eventually(() -> List.of("jJ", "jJ").equals(buttons())); // two vice leaders now
			Social.tapText(d, MemberView.instance, "jJ"); // remove kai
			Guilds.confirm(d);
			server.expect(12556).read(sent);
			assertEquals(31, sent.getId());
		}
	}

	/** The visible appoint (jl) and remove (jJ) buttons of the member window, row by row. */
	private static List<String> buttons()
	{
		List<String> all = Social.texts(MemberView.instance);
		all.retainAll(List.of("jl", "jJ"));
		assertTrue(all.size() <= 2);
		return all;
	}
}
