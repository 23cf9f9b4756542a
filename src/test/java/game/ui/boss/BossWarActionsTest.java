package game.ui.boss;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossWarActionsTest
{
	@Test
	public void walkAutoFightGoldInspireReviveAndTheEndOfTheWar() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Activities.joinBoss(s, Activities.BOSS_MAP, Activities.BOSS);

			int x = Scene.getIns().getMyActor().getX();
			d.tap(600, 330); // walk right across the arena
			d.waitMs(1000);
			Device.eventually(() -> Scene.getIns().getMyActor().getX() > x);

			d.tap(15, 365); // auto-fight on, then off
			s.expect(13833);
			d.tap(15, 365);
			s.expect(13834);
			d.tap(223, 113); // gold inspire
			s.expect(13831);
			d.tap(43, 113); // revive with gold
			s.expect(13832);

			// 13828 model.boss.BossUpdate, flags 64: dead, revive in 30 s: the instant revive shows
			Activities.push(s, d, "send 13828 int 64 int 30000");
			Activities.tap(d, BossViewWnd.instance, "bR");
			s.expect(13835);

			Activities.push(s, d, "send 13830"); // the war is over
			d.tap(133, 113); // exp inspire now only tells so
			d.await("Dialog", true);
			Device.eventually(() -> Activities.texts(Device.window("Dialog")).contains("bL"));
			d.shot(new java.io.File("target/bossactions.png"));
		}
	}
}
