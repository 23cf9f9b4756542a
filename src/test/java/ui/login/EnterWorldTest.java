/*
 * Checks that Device.enterWorld brings the player's own actor, named "hero", into the scene. It
 * also checks that the HUD is up, then saves a screenshot under target.
 */
package ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterWorldTest
{
	@Test
	public void roleOnServerEntersMapSceneWithHud() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			assertEquals("hero", Scene.getIns().getMyActor().getActorData().getName());
			// Either window counts, so the test passes whichever of the two is opened.
			assertTrue(Device.window("UserHeadView") != null || Device.window("MainHud") != null);
			d.shot(new java.io.File("target/world.png"));
		}
	}
}
