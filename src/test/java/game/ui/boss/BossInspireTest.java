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
			s.on(8314, Activities.DAILY);
			s.on(13824, Activities.BOSS_MAP); // the boss's data comes later
			Device d = Activities.enter(s, Activities.functions(38));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("BossViewWnd", true);
			d.await("MapInitView", false);
			d.tap(133, 113); // exp inspire with no boss yet: nothing happens

			Activities.push(s, d, Activities.BOSS);
			d.tap(133, 113); // exp inspire: the first succeeds
			s.expect(13827);
		}
	}
}
