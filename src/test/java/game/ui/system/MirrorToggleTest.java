package game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import game.scene.Scene;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorToggleTest
{
	@Test
	public void showButtonHidesOtherPlayers() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// while the hero walks the client syncs its place (12295); the server answers 12296,
			// model.map.MapData, flags 64: one mirror, model.actor.AccountActor, long flags
			// 2^33+8193: 1 id 5, 8192 its heroes, 2^33 sync type 1 (appears); its hero ActorInfo,
			// long flags 3591: 1 id, 2 type, 4 name, 512 anim id, 1024 x, 2048 y
			server.on(12295, "send 12296 int 64 short 1 long 8589942785 int 5 short 1 long 3591 int 5 byte 1 utf other short 3 short 200 short 400 byte 1");
			Device d = Device.enterWorld(server);
			d.waitMs(1000);
			d.tap(30, 300); // walk left
			d.waitMs(2000);
			int shown = pixel(d, 200, 370); // the other player
			d.tap(758, 440); // settings
			d.tap(400, 229); // other players: hide
			assertFalse(Scene.isShowMirror);
			assertEquals("tx", SystemView.instance.show.getText());
			assertNotEquals(shown, pixel(d, 200, 370));
		}
	}

	private static int pixel(Device d, int x, int y) throws Exception
	{
		File f = new File("target/mirror.png");
		d.shot(f);
		return javax.imageio.ImageIO.read(f).getRGB(x, y);
	}
}
