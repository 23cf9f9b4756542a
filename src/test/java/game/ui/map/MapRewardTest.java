package game.ui.map;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import game.ui.Social;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapRewardTest
{
	@Test
	public void clearedMapShowsRewardsAndGoesOnToNextMap() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 24580 model.reward.MapRewardData flags 11: 1 state 0 (go on), 2 next map 4, 8 one SkillEntry (1 type, 2 value)
			Device d = openReward(server, "send 24580 int 11 byte 0 short 4 rep 1 { int 3 byte 1 int 300 }");
			d.shot(new java.io.File("target/map-reward.png"));
			d.tap(630, 394); // OK
			assertArrayEquals(new int[] { 1, 4 }, World.shorts(server.expect(12289), 1)); // MapData 1: map 4
		}
	}

	@Test
	public void rewardWithoutSkillEntriesCanBeLeft() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 24580 flags 7: state 0, next map 4, one EquipItem (flags 39: id, type, name, icon); no SkillEntry
			Device d = openReward(server, "send 24580 int 7 byte 0 short 4 rep 1 { int 39 long 3 int 1 utf blade short 4 }");
			Social.tapText(d, MapRewardScreen.instance, "ur"); // OK
			assertArrayEquals(new int[] { 1, 4 }, World.shorts(server.expect(12289), 1));
		}
	}

	/** Enters the wolf field, wins the fight and leaves its battle reward: the map reward opens. */
	private static Device openReward(ReplyServer server, String reward) throws Exception
	{
		Device d = World.enter(server, World.FIGHTER, World.WOLF_FIELD);
		server.on(24577, World.battle(0));
		server.on(24581, reward);
		server.on(12289, World.map(4, 1, null, null));
		d.waitMs(500);
		d.tap(560, 400); // the wolf chases, the fight starts
		d.await("BattleRewardView", true);
		d.tap(400, 392); // its OK button
		d.await("MapRewardScreen", true);
		return d;
	}
}
