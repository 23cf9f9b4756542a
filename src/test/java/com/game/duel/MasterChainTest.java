package com.game.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import game.ui.master.MasterView;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterChainTest
{
	@Test
	public void dungeonBattlesPlayOneAfterAnother() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.FIGHTER, World.map(2, 0, World.npc(35), null));
			// 8345 data.campaign.FieldsInfo flags 3: one FieldInfo (flags 55: 1 id, 2 name, 4 image,
			// 16 unlocked, 32 texts), 2 max count
			server.on(8344, "send 8345 int 3 rep 1 { int 55 short 1 utf \"cave\" int 1 bool true short 1 utf \"dark\" } short 3");
			server.on(8346, "send 8347 int 1 short 0"); // data.campaign.TeamsInfo 1: no teams
			// auto join: the team's two battles (state 5, queued), then 8363 plays them
			server.on(8352, World.battle(5), World.battle(5), "send 8363");
			d.waitMs(500);
			d.tap(560, 400); // the NPC
			d.waitMs(1500);
			d.shot(new java.io.File("target/m0.png"));
			d.tap(378, 268); // its function link 35
			d.await("MasterView", true);
			d.waitMs(500);
			d.tap(680, 414); // enter the dungeon: its teams
			d.waitMs(500);
			d.shot(new java.io.File("target/m2.png"));
		}
	}
}
