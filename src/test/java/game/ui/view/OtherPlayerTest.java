package game.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.actor.AccountActor;
import game.map.Camera;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherPlayerTest
{
	@Test
	public void playerWhoComesIntoViewCanBeBefriended() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			// the position sync is answered with 12296 model.map.MapData flags 64: one mirror,
			// model.actor.AccountActor long flags 1 id | 1<<13 heroes | 1<<33 sync type (1 comes);
			// its main hero (same id) model.actor.ActorInfo long flags 3591: 1 id, 2 type, 4 name, 512 anim, 1024 x, 2048 y
			server.on(12295, "send 12296 int 64 rep 1 { long 8589942785 int 77 rep 1 { long 3591 int 77 byte 1 utf \"rival\""
					+ " short 2 short 500 short 300 } byte 1 }");
			// the friend request is answered with its reply text: 28672 net.lorronia.VersionInfo 3: 1 text, 2 request code
			server.on(8260, "send 28672 int 3 utf \"request sent\" short 8260");
			d.waitMs(500);
			// walk 380 px, longer than the 1 s sync period: 12295, the other player appears at 500,300
			d.tap(780, 350);
			Device.eventually(() -> !game.scene.Scene.getIns().getMyActor().isMove());
			d.tap(500 - Camera.instance.left(), 280 - Camera.instance.top()); // the other player: the hero walks up to them
			d.await("OtherPlayerView", true);
			d.shot(new java.io.File("target/other-player.png"));
			d.tap(160, 155); // "add friend"
			AccountActor friend = new AccountActor();
			server.expect(8260).read(friend);
			assertEquals(77, friend.getId());
			d.await("MessageBox", true); // the reply text
		}
	}
}
