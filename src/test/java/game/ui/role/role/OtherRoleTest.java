/*
 * Places another player's hero on the map through a pushed scene update and taps it to open the
 * other-player window. It then checks that asking for that player's heroes sends their account id,
 * and that the canned reply is listed in the other-role view. The 8249 reply is registered before
 * entering the world so it is ready when the request arrives.
 */
package game.ui.role.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.net.Packet;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherRoleTest
{
	@Test
	public void tappedPlayerHeroesAreAskedForAndShown() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8256: model.actor.AccountActor 1|8192: id 5 and one hero (as Heroes.hero, account 1)
			s.on(8249, "send 8256 long 8193 int 5 short 1 " + Heroes.hero(7, "rival", 20));
			Device d = Device.enterWorld(s);
			// 12296 Scene: model.map.MapData 64, one mirror, AccountActor 1|8192|1<<33: id 5, one
			// hero (ActorInfo 3591: id, type, name, anim, x 560, y 400), sync type 1 (add)
			Heroes.push(s, "send 12296 int 64 short 1 long " + (1 | 8192 | 1L << 33)
					+ " int 5 short 1 long 3591 int 7 byte 1 utf rival short 2 short 560 short 400 byte 1");
			d.waitMs(300);
			d.shot(new java.io.File("target/o1.png"));
			d.tap(560, 360);
			d.waitMs(3000);
			d.shot(new java.io.File("target/o2.png"));
			d.await("OtherPlayerView", true);
			Heroes.tapText(d, Device.window("OtherPlayerView"), "bZ");
			ActorInfo asked = new ActorInfo();
			Packet p = s.expect(8249);
			// Decoding into an ActorInfo reads the request in its own field order, and only the
			// account id, 5, is checked.
			p.read(asked);
			assertEquals(5, asked.getAccountId());
			d.waitMs(500);
			List<String> shown = Heroes.texts(RoleView.otherRoleView);
			// The list of shown texts is the failure message, so a failed run prints what was
			// actually listed.
			assertTrue(shown.toString(), RoleView.otherRoleView.isActive() && shown.contains("rival  20gv"));
		}
	}
}
