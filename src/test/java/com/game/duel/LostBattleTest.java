package com.game.duel;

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
public class LostBattleTest
{
	@Test
	public void lostFightSendsHeroBackAndSuggestsGettingStronger() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.FIGHTER, World.WOLF_FIELD);
			server.on(24577, World.battle(0).replace("int 19 byte 0 int 20", "int 19 byte 1 int 20")); // result 1: lost
			d.waitMs(500);
			d.tap(560, 400); // the wolf chases, the fight starts
			d.await("BattleRewardView", true);
			d.tap(400, 392); // OK
			d.await("DuelWindow", false);
			// the hero is put back a third of the screen left of the wolf's born point
			assertEquals(600 - 800 / 3, Scene.getIns().getMyActor().getX());
			d.await("FunctionNotice", true); // pages for the open functions 2 and 4
			d.shot(new java.io.File("target/lost.png"));
		}
	}
}
