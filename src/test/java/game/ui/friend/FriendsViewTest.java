package game.ui.friend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import server.ReplyServer;
import start.Device;

/** The friend list the server sends at login (8258) shows under social/friends and follows 8259. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsViewTest
{
	@Test
	public void listFromLoginFollowsUpdates() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4101, Social.FRIENDS);
			Device d = Social.enter(server);
			d.tap(689, 440); // social
			d.tap(655, 371); // friends
			d.await("FriendsView", true);
			Device.eventually(() -> Arrays.asList("amy@{#00ff00|(12)}", "@{#888888|bob(7)}").equals(Social.texts(FriendsView.instance)));
			// 8259 proto.player.FriendUpdate 1: two FriendUpdateItem 3 (op, friend): op 0 bob
			// (Friend 9: id, online) comes online, op 1 adds cid (Friend 15: id, name, level, online)
			Social.push(server, d, "send 8259 int 1 short 2 int 3 byte 0 int 9 int 12 bool true"
					+ " int 3 byte 1 int 15 int 13 utf cid short 30 bool true");
			Device.eventually(() -> Arrays.asList("amy@{#00ff00|(12)}", "bob@{#00ff00|(7)}", "cid@{#00ff00|(30)}")
					.equals(Social.texts(FriendsView.instance)));
			d.shot(new File("target/friends.png"));
		}
	}
}
