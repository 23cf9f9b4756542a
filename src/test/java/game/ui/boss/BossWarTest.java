/*
 * Joins the boss war from the daily missions row, checks that the boss map and its HUD load, then
 * pushes a boss update and an exp inspire and checks the texts they draw.
 */
package game.ui.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import game.ui.scene.GameScene;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossWarTest
{
	@Test
	public void joiningTheBossRowLoadsTheBossMapWithItsHud() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			// The join request 13824 is answered with the map first, then the boss's data.
			s.on(13824, Activities.BOSS_MAP, Activities.BOSS);
			Device d = Activities.enter(s, Activities.functions(38));
			d.tap(508, 33); // top bar icon 15: daily missions, the boss rows first
			d.await("EveryDayMissionView", true);
			d.tap(575, 128); // join the first boss row
			s.expect(13824);
			d.await("BossViewWnd", true);
			d.await("MapInitView", false);
			// The joined map must be of type 3.
			assertEquals(3, GameScene.instance.getMapData().getMapType());
			Device.eventually(() -> Activities.texts(BossViewWnd.instance).contains("dragon 30aR"));

			// 13826 model.boss.BossUpdate, flags 554: 2 hp, 8 own hurt 12.34 %, 32 players, 512
			// damage ranking (DamageEntry flags 3: name, hurt)
			Activities.push(s, d, "send 13826 int 554 int 500 int 1234 short 5 rep 1 { int 3 utf ace int 2550 }");
			// Flags 554 = 2 + 8 + 32 + 512, so the fields come in that order: hp 500, own hurt
			// 1234, 5 players, one ranking entry.
			String seen = Activities.texts(BossViewWnd.instance);
			// Own hurt 1234 must show as 12.34, ace's hurt 2550 as 25.5%, and the player count as
			// 5.
			for (String t : new String[] { "bX12.34bY", "ace", "25.5%", "bV5bW" })
				assertTrue(t + " in " + seen, seen.contains(t));
			d.tap(133, 113); // exp inspire: the first succeeds
			s.expect(13827);
			// Polled, because the inspire's effect reaches the HUD after the request is sent.
			Device.eventually(() -> Activities.texts(BossViewWnd.instance).contains("bU20%"));
			d.shot(new java.io.File("target/boss.png"));
		}
	}
}
