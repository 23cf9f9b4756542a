package game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SitTest
{
	@Test
	public void sitShowsProgressAndWalkingStopsIt() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 8288 core.state.FunctionStates 1: the script's open functions and 20 (sit)
			Device d = World.enter(server, "send 8288 int 1 short 16 short 83 short 84 short 4 short 92 short 2 short 1"
					+ " short 87 short 19 short 10 short 12 short 15 short 88 short 96 short 17 short 101 short 20");
			// 8230 with 20 is answered with 8301 model.actor.SitInfo flags 7: 1 exp, 2 cool-down ms, 4 sitting,
			// then 8302 model.actor.SitResult flags 3: 1 exp so far, 2 sitting
			server.on(8230, "send 8301 int 7 int 0 int 60000 bool true", "send 8302 int 3 int 15 bool true");
			d.waitMs(500);
			d.tap(551, 440); // the bottom bar's strength icon (92): its menu pops up
			d.tap(551, 370); // sit (20)
			assertEquals(20, World.shorts(server.expect(8230), 1)[1]); // OptionalShortData 1: 20
			d.waitMs(300);
			d.shot(new java.io.File("target/sit.png"));
			assertTrue(SitView.instance.isVisible() && SitView.instance.isSit());
			assertEquals(15, SitView.instance.getValue().getExp());
			d.tap(600, 300); // walking stops it
			server.expect(8303);
			assertFalse(SitView.instance.isVisible());
		}
	}
}
