package game.ui.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeleportTest
{
	@Test
	public void stepOnTeleportChooseMapLoadsIt() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// hero at 1200,330 with rank 4 and a team of 1 (bits 23, 25)
			Device d = World.enter(server, World.account(1200, 330, (1L << 23) | (1L << 25), "", "int 4 int 1"),
					World.map(1, 0, null, "rep 1 { short 9 }"));
			// 12292 model.map.MapInfoList 1: one MapInfo, flags 71: 1 id 3, 2 unlocked, 4 name, 64 icon
			server.on(12291, "send 12292 int 1 rep 1 { int 71 short 3 bool true utf \"forest\" short 5 }");
			server.on(12289, World.map(3, 1, null, null));
			d.waitMs(500);
			d.tap(745, 330); // the teleport at the map's right edge (camera left 800)
			assertArrayEquals(new int[] { 3, 1, 9 }, World.shorts(server.expect(12291), 2)); // TeleportData map 1, point 9
			d.await("MapListScreen", true);
			d.waitMs(300);
			d.tap(133, 127); // the "forest" cell
			assertArrayEquals(new int[] { 1, 3 }, World.shorts(server.expect(12289), 1)); // MapData 1: map 3
			d.waitMs(1500); // MapInitView loads the map of the 12288 reply
			d.await("MapInitView", false);
			Device.eventually(() -> Scene.curMapData.getMapId() == 3);
			assertEquals(3, Scene.curMapData.getMapId());
			d.shot(new java.io.File("target/teleport.png"));
		}
	}
}
