package game.ui.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MopUpTest
{
	@Test
	public void mopUpFromMapListSendsRunsAndShowsResults() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// hero by the teleport; formation (11, 16), rank 4 (23), team 1 (25), 4 mop-ups done (26)
			Device d = World.enter(server, World.account(1200, 330, (1L << 11) | (1L << 16) | (1L << 23) | (1L << 25) | (1L << 26),
					"short 1 short 1 byte 0", "byte 0 int 4 int 1 int 4"), World.map(1, 0, null, "rep 1 { short 9 }"),
					// 8288 core.state.FunctionStates 1: the script's open functions and 65 (mop-up)
					"send 8288 int 1 short 16 short 83 short 84 short 4 short 92 short 2 short 1"
					+ " short 87 short 19 short 10 short 12 short 15 short 88 short 96 short 17 short 101 short 65");
			// model.map.MapInfoList 1: one MapInfo, flags 199: 1 id, 2 unlocked, 4 name, 64 icon, 128 can mop up
			server.on(12291, "send 12292 int 1 rep 1 { int 199 short 3 bool true utf \"forest\" short 5 bool true }");
			d.waitMs(500);
			d.tap(745, 330); // the teleport
			d.await("MapListScreen", true);
			// 12294 model.map.MopUpInfoList 1: one MopUpInfo, flags 3: 1 runs, 2 rounds (Round flags 1: exp)
			// and 8198 proto.player.AccountUpdate 1: game money 5000 -> 5300, a gain that floats over the hero
			server.on(12293, "send 12294 int 1 rep 1 { int 3 byte 2 rep 2 { int 1 int 10 } }", "send 8198 int 1 int 5300");
			// the map's mop-up button, once the list has come and laid the row out (while the row
			// holds the button alone, it is centred at 133)
			String mopUp = com.game.app.GameActivityController.getInstance().getString2(com.game.app.R.string.mj);
			Device.eventually(() -> {
				app.ui.Component button = game.ui.Activities.find(MapListScreen.instance, mopUp);
				return button != null && button.actualArea().contains(96, 208);
			});
			d.tap(96, 208);
			d.await("MopUpView", true);
			d.tap(550, 388); // start: as many runs as vigour allows
			// MapInfo flags 769: 1 map, 256 runs (99: all that vigour allows), 512 auto-sell off
			java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(server.expect(12293).getBody()));
			assertArrayEquals(new int[] { 769, 3, 99, 0 }, new int[] { in.readInt(), in.readShort(), in.readByte(), in.readByte() });
			for (int i = 0; i < 100 && Scene.getIns().rewardList.isEmpty(); i++)
				d.waitMs(20);
			assertEquals(1, Scene.getIns().rewardList.size()); // the money gain rising over the hero
			d.shot(new java.io.File("target/mop-up.png"));
			d.tap(452, 186); // the second option: the typed count
			d.tap(515, 186); // its count box
			d.type(""); // cleared
			d.tap(550, 388); // start: an empty count counts as one run
			in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(server.expect(12293).getBody()));
			assertArrayEquals(new int[] { 769, 3, 1, 0 }, new int[] { in.readInt(), in.readShort(), in.readByte(), in.readByte() });
		}
	}
}
