/*
 * A rank 2 player who taps a map in the teleport list gets a confirm box, and the map request
 * 12289 goes out only after its OK; TeleportTest, with rank 4, sends 12289 straight from the tap.
 */
package game.ui.map;

import static org.junit.Assert.assertArrayEquals;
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
public class MapConfirmTest
{
	@Test
	public void lowRankAsksBeforeGoingToTheMap() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// rank 2 (bit 23), a team of 1 (bit 25)
			Device d = World.enter(server, World.account(1200, 330, (1L << 23) | (1L << 25), "", "int 2 int 1"),
					World.map(1, 0, null, "rep 1 { short 9 }"));
			// One unlocked map, id 3 named "forest", so the list has a single cell to tap.
			server.on(12291, "send 12292 int 1 rep 1 { int 71 short 3 bool true utf \"forest\" short 5 }");
			d.waitMs(500);
			d.tap(745, 330); // the teleport
			d.await("MapListScreen", true);
			d.waitMs(300);
			d.netLog();
			d.tap(133, 127); // the "forest" cell
			// The tap opened the box and sent no map request.
			assertFalse(d.netLog().toString().contains("send 12289")); // a confirm box first
			d.tap(477, 283); // its OK
			// The MapData sent after OK carries flag 1 and map 3.
			assertArrayEquals(new int[] { 1, 3 }, World.shorts(server.expect(12289), 1));
		}
	}
}
