/*
 * Plays an arena session against a ReplyServer that answers requests by code, and checks what the
 * client sends. Each step waits for its view to open or close before tapping, so the order holds:
 * buy attempts, open the hero board listing the 8294 actor, befriend that actor, close the board,
 * then watch the logged battle.
 */
package game.ui.JJC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.DuelWindow;

import game.ui.Activities;
import model.actor.ActorInfo;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaActionsTest
{
	@Test
	public void buyAttemptsBefriendARankedHeroAndWatchALoggedBattle() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8295 model.message.ActorList, flags 1: one AccountActor, long flags 1+64+bit 13+bit 24:
			// id 9, rank 1, heroes (ActorInfo flags 4 + bit 14: name, power), score
			s.on(8294, "send 8295 int 1 rep 1 { long 16785473 int 9 int 1 rep 1 { long 16388 utf rival float 1234 } int 88 }");
			// Answers the watch request with a battle whose state 2 is checked at the end.
			s.on(8293, Activities.battle(2));
			Device d = Activities.enter(s, Activities.ARENA);
			d.tap(444, 33);
			d.await("JJCView", true);
			Activities.tap(d, JJCView.instance, "lx"); // buy attempts
			// Buying attempts sends 8296 with an empty body.
			assertEquals(0, s.expect(8296).getBody().length);

			d.tap(664, 30); // the hero board
			s.expect(8294);
			d.await("Top10View", true);
			Activities.tap(d, Top10View.instance, "rival");
			d.await("MenuView", true);
			Activities.tap(d, MenuView.instance, "ay"); // add as a friend
			ActorInfo friend = new ActorInfo();
			s.expect(8260).read(friend);
			// Id 9 is the actor listed in the 8294 reply.
			assertEquals(9, friend.getId());
			d.await("MenuView", false);
			// The close button is tapped at the centre of its laid-out area, since its place comes
			// from layout.
			android.graphics.Rect close = Top10View.instance.closeBtn().renderArea();
			d.tap(close.centerX(), close.centerY());
			d.await("Top10View", false);

			Activities.tap(d, JJCView.instance, "lh"); // watch the logged battle
			// proto.battle.BattleMessage with only its id, 77
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 77 }, s.expect(8293).getBody());
			d.await("WaitOverlayView", false);
			assertEquals(2, DuelWindow.instance.getBattleData().getState());
		}
	}
}
