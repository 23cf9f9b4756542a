/*
 * Enters the world with an account carrying two map points, opens the world map from the top bar,
 * taps the second point and checks a 12289 request for map 4 is sent and that map 4 is then loaded
 * and the dialog closes.
 */
package com.game.duel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class MoveDialogTest
{
	@Test
	public void worldMapPointWalksThereAndLoadsItsMap() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// AccountActor bit 37: two data.account.MapPoint, flags 7: 1 map id, 2 position, 4 name images
			Device d = World.enter(server, World.account(400, 400, 1L << 37, "", "short 2 int 7 short 1 short 2 short 100"
					+ " short 200 short 2 short 1 short 2 int 7 short 4 short 2 short 500 short 250 short 2 short 3 short 4"));
			// The 12289 request is answered with map 4, type 0.
			server.on(12289, World.map(4, 0, null, null));
			d.waitMs(500);
			d.tap(316, 92); // the top bar's world icon (function 96)
			d.await("MoveDialog", true);
			d.tap(540, 265); // map 4's name image at 500,250
			// World.shorts returns the request's flags and one short field: flags 1 and map id 4.
			assertArrayEquals(new int[] { 1, 4 }, World.shorts(server.expect(12289), 1)); // MapData 1: map 4
			d.waitMs(1500);
			d.await("MoveDialog", false);
			// eventually waits until the loaded map's id becomes 4; the assertion after it repeats
			// the check.
			Device.eventually(() -> Scene.curMapData.getMapId() == 4);
			assertEquals(4, Scene.curMapData.getMapId());
		}
	}
}
