package com.game.duel;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import game.ui.JJC.JJCView;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayTest
{
	@Test
	public void watchedArenaReplayPlaysInBattleWindowThenArenaShowsAgain() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 8272 proto.arena.JJCData flags 192: no opponents, one proto.battle.BattleMessage, flags 15: 1 id, 2 attacker,
			// 4 defender (model.actor.ActorInfo long flags 5: id, name), 8 won
			Device d = World.enter(server, World.FIGHTER,
					"send 8272 int 192 short 0 rep 1 { int 15 int 9 long 5 int 1 utf \"hero\" long 5 int 2 utf \"rival\" bool true }");
			server.on(8293, World.battle(2)); // state 2: an arena battle
			d.waitMs(500);
			d.tap(444, 33); // the top bar's arena icon (function 12)
			d.await("JJCView", true);
			d.tap(782, 286); // "watch" on the battle row: 8293, the record arrives
			d.await("DuelWindow", true);
			Device.eventually(() -> !JJCView.instance.isVisible()); // hidden behind the battle, five updates on
			d.await("BattleRewardView", true);
			d.tap(400, 392); // OK
			server.expect(24581);
			d.await("DuelWindow", false);
			assertTrue(JJCView.instance.isActive() && JJCView.instance.isVisible());
		}
	}
}
