/*
 * Dragging the first formation hero toward an empty reserve cell is refused with toast fD, and
 * closing DeployView afterwards sends no 8226 formation update.
 */
package game.ui.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeployLeaderTest
{
	@Test
	public void leaderStaysInTheFormationAndNothingIsSent() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 4);
			d.await("DeployView", true);
			d.netLog();
			d.drag(540, 120, 210, 120); // the first hero towards an empty reserve cell
			assertEquals("fD", Heroes.toast(d));
			Heroes.close(d, "DeployView");
			// The pause gives a formation send triggered by the close time to reach the log before
			// it is read.
			d.waitMs(300);
			String sent = d.netLog().toString();
			assertFalse(sent, sent.contains("send 8226"));
		}
	}
}
