package game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkSyncTest
{
	@Test
	public void tapOnMapWalksThereSendingPositionOnlyWhileMoving() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			d.waitMs(500);
			// the hero stands at 400,400, camera at 0,0; 380 px at 8 px a frame outlasts the 1 s sync period
			d.tap(780, 350);
			ActorInfo pos = new ActorInfo();
			server.expect(12295).read(pos); // ActorInfo flags 3073: 1 id, 1024 x, 2048 y
			// on the way: the first sync may come before the hero's first step
			assertTrue(pos.getX() >= 400 && pos.getX() <= 780 && pos.getY() >= 350 && pos.getY() <= 400);
			Device.eventually(() -> !Scene.getIns().getMyActor().isMove());
			assertEquals(780, Scene.getIns().getMyActor().getX(), 15);
			assertEquals(350, Scene.getIns().getMyActor().getY(), 15);
			d.netLog();
			d.waitMs(1500); // standing: no sync
			assertFalse(d.netLog().toString().contains("send 12295"));
		}
	}
}
