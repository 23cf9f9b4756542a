package game.ui.guild;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

/** The hand-over list (12559) follows a vice leader's change that comes while it is open (12581). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandOverReorderTest
{
	@Test
	public void rowsFollowAPositionChangeWhileTheListIsOpen() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Guilds.enterGuild(server, 1);
			// 12581 model.guild.GuildChange 32: one GuildMemberChange 3, kind 0 (changed): mo is vice leader
			server.push("send 12581 int 32 short 1 int 3 byte 0 " + Guilds.member(32, "mo", 2));
			d.waitMs(300);
			Social.tapText(d, GuildView.instance, "jC"); // hand over: kai and mo
			d.await("MemberView", true);
			Device.eventually(() -> Social.texts(MemberView.instance).indexOf("kai") >= 0);
			server.push("send 12581 int 32 short 1 int 3 byte 0 " + Guilds.member(31, "kai", 3)); // kai steps down
			Device.eventually(() -> Social.texts(MemberView.instance).indexOf("mo") < Social.texts(MemberView.instance).indexOf("kai"));
			Social.tapText(d, MemberView.instance, "jl"); // the first row's button: mo
			Guilds.confirm(d);
			ActorInfo sent = new ActorInfo();
			server.expect(12559).read(sent);
			assertEquals(32, sent.getId());
		}
	}
}
