package game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.MainHud;

import game.scene.Scene;
import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FieldBattleTest
{
	@Test
	public void walkingUpToMonsterFightsPlaysBackAndShowsResult() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.FIGHTER, World.WOLF_FIELD);
			server.on(24577, World.battle(0));
			d.waitMs(500);
			d.tap(560, 400); // past the wolf's born x - 100: it chases and the fight starts
			model.actor.ActorInfo monster = new model.actor.ActorInfo();
			server.expect(24577).read(monster); // model.actor.ActorInfo flags 3: id, type
			assertEquals(50, monster.getId());
			d.await("DuelWindow", true);
			int hp = 0;
			for (int i = 0; i < 300 && hp != 35; i++, d.waitMs(20)) // the hit: 60 - 25 on the wolf's bar
				try { // read while the game thread plays the round
					if (NewBattle.isIns())
						hp = NewBattle.getIns().battleMgr.getBattleActorAt((byte) 10).getActor().getHp();
				} catch (NullPointerException e) {
					// not started yet
				}
			assertEquals(35, hp);
			d.await("BattleRewardView", true);
			d.shot(new java.io.File("target/battle-result.png"));
			server.expect(24581); // it closes by itself after 5 s
			d.await("DuelWindow", false);
			assertTrue(MainHud.instance.isVisible());
			assertEquals(0, Scene.state);
		}
	}
}
