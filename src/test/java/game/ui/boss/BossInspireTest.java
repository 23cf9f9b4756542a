package game.ui.boss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import server.ReplyServer;
import start.Device;

/** Exp inspire on the boss map (13827), before and after the boss's data (13825). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossInspireTest
{
	@Test
	public void inspireBeforeTheBossCameDoesNothing() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Activities.joinBoss(s, Activities.BOSS_MAP); // the boss's data comes later
			d.tap(133, 113); // exp inspire with no boss yet: nothing happens

			Activities.push(s, d, Activities.BOSS);
			d.tap(133, 113); // exp inspire: the first succeeds
			s.expect(13827);
		}
	}
}
