/*
 * Opens the friend list from the social bar, picks amy for details and bob for removal. Asking for
 * details sends amy's account id 11, and the reply opens the other player's RoleView. Removing
 * sends 8261 with bob's id 12, and the scripted 8259 delete update must leave amy as the only
 * listed friend.
 */
package game.ui.friend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import game.ui.role.role.RoleView;
import model.actor.ActorInfo;
import model.bean.Friend;
import server.ReplyServer;
import start.Device;

/** The menu on a friend: details (8249 -> 8256) and remove (8261, the server confirms with 8259). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendMenuTest
{
	@Test
	public void detailsThenRemove() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4101, Social.FRIENDS);
			server.on(8249, Social.AMY);
			// 8259 proto.player.FriendUpdate 1: one FriendUpdateItem 3, op 2 (delete) bob (Friend 1: id)
			server.on(8261, "send 8259 int 1 short 1 int 3 byte 2 int 1 int 12");
			Device d = Social.enter(server);
			d.tap(689, 440); // social
			d.tap(655, 371); // friends
			d.tap(400, 100); // amy
			d.await("FriendMenuView", true);
			d.tap(484, 168); // details
			ActorInfo asked = new ActorInfo();
			server.expect(8249).read(asked);
			assertEquals(11, asked.getAccountId());
			d.await("RoleView", true);
			d.waitMs(300);
			// indexOf equal to 0 requires the name and level to be the view's first text, not just
			// present somewhere.
			Device.eventually(() -> Social.texts(RoleView.otherRoleView).indexOf("amy  12gv") == 0); // name, level
			d.tap(525, 55); // close the role view
			d.await("RoleView", false);

			d.tap(400, 128); // bob
			d.tap(484, 278); // remove
			Friend gone = new Friend();
			server.expect(8261).read(gone);
			assertEquals(12, gone.getId());
			d.waitMs(300);
			// Comparing the whole list instead of using contains also proves that bob's row is
			// gone, leaving exactly amy's label.
			Device.eventually(() -> Arrays.asList("amy@{#00ff00|(12)}").equals(Social.texts(FriendsView.instance)));
			d.shot(new File("target/friend-removed.png"));
		}
	}
}
