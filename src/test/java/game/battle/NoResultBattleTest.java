/*
 * Checks that a field battle whose record lacks a result still ends. World.battle(0) is edited to
 * drop flag 8 and the result fields, so no reward window opens. The test waits for the duel
 * window, the 24581 request, then the window closing with the HUD visible.
 */
package game.battle;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.MainHud;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoResultBattleTest
{
	@Test
	public void battleWithoutResultEndsAndReturnsToMap() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.FIGHTER, World.WOLF_FIELD);
			// the record without its result (flags 127 - 8): no result window
			server.on(24577, World.battle(0).replace("int 127", "int 119").replace(" int 19 byte 0 int 20 bool true", ""));
			d.waitMs(500);
			// The tap is past the wolf's x − 100, so it chases the hero and the fight request goes
			// out.
			d.tap(560, 400);
			d.await("DuelWindow", true);
			server.expect(24581);
			d.await("DuelWindow", false);
			assertTrue(MainHud.instance.isVisible());
		}
	}
}
