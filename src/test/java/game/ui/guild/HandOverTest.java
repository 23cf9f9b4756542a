package game.ui.guild;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

/** The leader hands the guild to a vice leader picked from the list (12559). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandOverTest
{
	@Test
	public void leaderHandsOver() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 1);
			Social.tapText(d, GuildView.instance, "jC"); // hand over
			d.await("MemberView", true);
			d.shot(new File("target/guild-hand-over.png"));
			Social.tapText(d, MemberView.instance, "jl"); // kai, the only vice leader
			Guilds.confirm(d);
			ActorInfo sent = new ActorInfo();
			server.expect(12559).read(sent);
			assertEquals(31, sent.getId());
			d.await("MemberView", false);
		}
	}
}
