/*
 * Drags reserve hero 2 into formation cell 6 and checks that closing DeployView sends the
 * formations as an 8226 AccountActor.
 */
package game.ui.deploy;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import model.actor.AccountActor;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeployTest
{
	@Test
	public void draggedReserveHeroIsSentOnClose() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 4);
			d.await("DeployView", true);
			d.drag(143, 120, 340, 120); // reserve hero 2 ("kid") to formation cell 6
			Heroes.close(d, "DeployView");
			// model.actor.AccountActor 2048: the formations
			AccountActor sent = new AccountActor();
			s.expect(8226).read(sent);
			// The first formation has one byte per cell, with -1 for empty: cell 0 keeps hero 1,
			// and cell 6 now holds hero 2.
			assertArrayEquals(new byte[] { 0, 1, -1, -1, -1, -1, 2, -1, -1 }, sent.getDeploys()[0]);
		}
	}
}
