package game.ui.JJC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class ArenaTest
{
	@Test
	public void arenaShowsServerDataAndChallengeWaitsForBattle() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8274, Activities.battle(2));
			Device d = Activities.enter(s, Activities.ARENA); // the arena state, pushed after login
			d.tap(444, 33); // top bar icon 12
			d.await("JJCView", true);
			d.waitMs(500); // the state pushed after login reaches the view
			String seen = Activities.texts(JJCView.instance);
			for (String t : new String[] { "rival", "other", "lw10et", "22:00", "2}", "names1" })
				assertTrue(t + " in " + seen, seen.contains(t));
			// 8273 proto.arena.JJCUpdate, flags 37: a new log entry (rival beat the hero), streak 0,
			// 9 attempts; 8198 proto.player.AccountUpdate, flags 40: credit 70, rank 2
			Activities.push(s, d, "send 8273 int 37 int 31 int 78 long 5 int 9 utf rival long 5 int 1 utf hero bool true int 2"
					+ " short 0 byte 9");
			Activities.push(s, d, "send 8198 int 40 int 70 int 2");
			seen = Activities.texts(JJCView.instance);
			for (String t : new String[] { "rival@{#ffffffff}lo", "lw9et", "ls}@{#fffeaa64|0}", "ly2", "lr}@{#fffeaa64|70}" })
				assertTrue(t + " in " + seen, seen.contains(t));
			d.shot(new java.io.File("target/arena.png"));

			d.tap(712, 120); // the last slot holds opponent 0
			ActorInfo sent = new ActorInfo();
			s.expect(8274).read(sent);
			assertEquals(9, sent.getId());
			d.await("WaitOverlayView", false);
			assertEquals(2, DuelWindow.instance.getBattleData().getState());
		}
	}
}
