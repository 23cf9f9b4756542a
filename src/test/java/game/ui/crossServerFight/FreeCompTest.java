package game.ui.crossServerFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.DuelWindow;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCompTest
{
	@Test
	public void dailyRowOpensTheLadderAndChallengingAnOpponentStartsTheBattle() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(17408, Activities.ladder(17409, 2));
			s.on(17410, Activities.battle(9));
			Device d = Activities.enter(s, Activities.functions(102));
			d.tap(508, 33); // top bar icon 15: daily missions, free competition the first row
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("FreeCompView", true);
			d.await("WaitOverlayView", false);
			d.waitMs(500); // the reply's rows get laid out
			String seen = Activities.texts(FreeCompView.instance);
			for (String t : new String[] { "eP5", "eQ3", "eS20:00", "champ", "rival", "other", "eWrival" })
				assertTrue(t + " in " + seen, seen.contains(t));
			d.shot(new java.io.File("target/freecomp.png"));

			Activities.tap(d, FreeCompView.instance, "other"); // the second opponent
			// ActorInfo with only bit 27, the slot: the opponent's place in the list
			DataInputStream sent = new DataInputStream(new ByteArrayInputStream(s.expect(17410).getBody()));
			assertEquals(1L << 27, sent.readLong());
			assertEquals(1, sent.readInt());
			d.await("FreeCompView", false); // closed for the battle
			assertEquals(9, DuelWindow.instance.getBattleData().getState());
		}
	}
}
