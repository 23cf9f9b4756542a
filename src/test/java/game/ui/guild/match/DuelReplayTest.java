package game.ui.guild.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.DuelWindow;
import game.ui.Social;
import proto.battle.BattleMessage;
import server.ReplyServer;
import start.Device;

/** A decided match lists its duels; a duel's replay is asked (14342) and plays from the record (24578). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelReplayTest
{
	@Test
	public void replaysADuel() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 24578 data.battle.BattleRecord 1: state 6, a guild tournament battle
			server.on(14342, "send 24578 int 1 int 6");
			Device d = Matches.open(server);
			Social.tapText(d, GuildMatchView.instance, "iA"); // view the final
			d.await("GuildMatchInfoView", true);
			Device.eventually(() -> Social.texts(GuildMatchInfoView.instance).toString().contains("hero"));
			d.shot(new File("target/guild-match-info.png"));
			Social.tapText(d, GuildMatchInfoView.instance, "il"); // watch the duel
			BattleMessage asked = new BattleMessage();
			server.expect(14342).read(asked);
			assertEquals(901, asked.getId());
			d.await("DuelWindow", true);
			assertEquals(6, DuelWindow.instance.getBattleData().getState());
		}
	}
}
