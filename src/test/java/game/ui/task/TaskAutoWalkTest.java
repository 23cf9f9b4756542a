package game.ui.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.map.MapListScreen;
import server.ReplyServer;
import start.Device;

/** A main-line task the server marks accepted (8245) walks the hero to the map's teleport by itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskAutoWalkTest
{
	@Test
	public void acceptedMainTaskWalksToTeleport() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			String task = Tasks.task(1, 0, 0, 1);
			Device d = Tasks.enter(server, Tasks.list(task), Tasks.map(1, 600, task));
			// TaskUpdateItem type 0 with a BattleInfo of flags 17: 1 id, 16 state 1 (accepted)
			Tasks.push(server, Tasks.update(0, "int 17 short 1 byte 1"));
			// the hero reaches the teleport: the map list opens, marking the task's map, and asks for it
			server.expect(12291);
			d.await("MapListScreen", true);
			assertEquals(7, MapListScreen.instance.getTaskMapID());
		}
	}
}
