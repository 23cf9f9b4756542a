/*
 * Enters the world with a 28678 guide set of two pages sent at login and checks that the guide
 * view opens. It then taps next twice at the same spot. The first tap turns to the second page,
 * and the second closes the view on that last page, leaving the static hasGuide flag false.
 */
package game.ui.guide;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerGuideTest
{
	@Test
	public void guideOnEnteringPagesThroughAndCloses() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 28678 model.guide.GuideSet 1: two GuidePage, flags 1: text
			Device d = World.enter(server, "send 28678 int 1 rep 2 { int 1 utf \"tap the map to walk\" }");
			d.await("PlayerGuideView", true);
			d.waitMs(300);
			d.shot(new java.io.File("target/guide.png"));
			d.tap(590, 360); // "next"
			d.tap(590, 360); // on the last page it closes
			d.await("PlayerGuideView", false);
			assertFalse(PlayerGuideView.hasGuide);
		}
	}
}
