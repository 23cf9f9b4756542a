/*
 * Opens RoleView from the bottom bar, switches to the mate tab, confirms the get-out dialog and
 * checks the 8280 body.
 */
package game.ui.role.role;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetOutTest
{
	@Test
	public void confirmedGetOutSendsThePartner() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(500, 131); // the "mate" tab
			d.tap(305, 414); // oI: get out
			Heroes.tapText(d, Device.window("Dialog"), "确定");
			// model.actor.ActorInfo, long flags 1: the partner's id
			DataInputStream in = Heroes.expect(s, 8280);
			// The long 1 is the ActorInfo flags. The int 2 is mate's id in Heroes.ACCOUNT, where
			// hero is 1 and kid is 3.
			assertEquals(1, in.readLong());
			assertEquals(2, in.readInt());
		}
	}
}
