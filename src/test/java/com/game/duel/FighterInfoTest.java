/*
 * Starts a battle by tapping the wolf, taps the right fighter's panel once the duel window is up
 * and checks the info tip names the wolf. The 24577 request is answered with a fixed battle reply
 * registered before the tap.
 */
package com.game.duel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FighterInfoTest
{
	@Test
	public void tapFighterPanelDuringBattleShowsItsInfo() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.FIGHTER, World.WOLF_FIELD);
			// Registered before the tap so the battle request gets its reply at once.
			server.on(24577, World.battle(0));
			d.waitMs(500);
			d.tap(560, 400); // the wolf chases, the fight starts
			d.await("DuelWindow", true);
			d.waitMs(300); // the intro bar
			d.tap(700, 57); // the right fighter's panel
			d.await("Tip", true);
			d.shot(new java.io.File("target/fighter-info.png"));
			// The info panel's name label must show the tapped fighter, the wolf.
			assertEquals("wolf", DuelWindow.instance.infoPanel.nameText.getText());
		}
	}
}
