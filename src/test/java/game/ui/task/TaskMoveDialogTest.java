/*
 * Sets up a tracked task whose NPC is on map 2, which is not the starting map. Tapping the task
 * opens the move dialog, the client asks for map 2 with 12289, and the hero then walks to the NPC
 * there until the task tip opens.
 */
package game.ui.task;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.map.MapData;
import server.ReplyServer;
import start.Device;

/** A tracked task whose NPC is on another map: the move dialog takes the hero there, then to the NPC. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskMoveDialogTest
{
	@Test
	public void tapTaskOnOtherMapTravelsThereAndWalksToNpc() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// Id 1, state 0, kind 1, and 2 for every map field, so the NPC waits on map 2.
			String task = Tasks.task(1, 0, 1, 2);
			// Registered before entry, so the travel request is answered with map 2 holding NPC 5
			// at 600.
			server.on(12289, Tasks.map(2, 600, task));
			Device d = Tasks.enter(server, Tasks.ACCOUNT, Tasks.list(task));
			d.tap(680, 80);
			d.await("MoveDialog", true);
			d.shot(new File("target/task-move-dialog.png"));
			MapData go = new MapData();
			// The request body names the map the client wants to go to.
			server.expect(12289).read(go);
			assertEquals(2, go.getMapId());
			d.await("TaskTip", true);
			assertEquals(2, game.scene.Scene.curMapData.getMapId());
		}
	}
}
