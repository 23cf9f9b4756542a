package game.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import model.guild.GuildInfo;
import server.ReplyServer;
import start.Device;

/** A listed guild's details and members (12547 -> 12548); a member's menu adds a friend (8260). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchGuildTest
{
	@Test
	public void viewsAGuildAndBefriendsAMember() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 12548 GuildInfo 189559 = 1 id, 2 name, 4 level, 16 members, 32 max, 64 leader,
			// 1024 introduction, 8192 exp, 16384 max exp, 32768 rank, 131072 members
			server.on(12545, Guilds.PAGE1).on(12547, "send 12548 int 189559 short 5 utf lions byte 3 short 2 short 30"
					+ " utf leo utf \"we roar\" int 40 int 100 short 1 short 2 " + Guilds.member(30, "leo", 1) + " "
					+ Guilds.member(32, "kai", 3));
			Device d = Social.enter(server);
			Guilds.open(d);
			d.await("GuildListView", true);
			d.tap(700, 106); // lions: view
			GuildInfo asked = new GuildInfo();
			server.expect(12547).read(asked);
			assertEquals(5, asked.getGuildId());
			d.await("WatchGuildView", true);
			List<String> shown = Social.texts(WatchGuildView.instance);
			assertTrue(shown.toString(), shown.containsAll(List.of("leo", "we roar", "40/100", "2/30", "kai")));
			d.tap(250, 343); // kai: the first tap selects the row
			d.tap(250, 343); // the second opens the member menu
			d.await("MemberMenuView", true);
			d.shot(new File("target/guild-watch.png"));
			d.tap(340, 422); // add friend
			ActorInfo friend = new ActorInfo();
			server.expect(8260).read(friend);
			assertEquals(32, friend.getId());
		}
	}
}
