package com.game.duel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
public class LeaveFieldTest
{
	@Test
	public void fieldButtonSendsMapAndPositionThenLoadsCity() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.map(3, 1, null, null)); // a field map (type 1)
			server.on(12304, World.map(1, 0, null, null));
			d.waitMs(500);
			d.tap(735, 20); // the HUD's leave-field button, top right
			// MapData flags 9: 1 map id, 8 position (as the 12288 reply gave it)
			assertArrayEquals(new int[] { 9, 3, 400, 400 }, World.shorts(server.expect(12304), 3));
			d.waitMs(1500);
			Device.eventually(() -> Scene.curMapData.getMapId() == 1);
			assertFalse(MainHud.instance.toggleButton.isVisible());
			assertNotNull(Device.window("ScreenTaskView")); // the city's task tracker
		}
	}
}
