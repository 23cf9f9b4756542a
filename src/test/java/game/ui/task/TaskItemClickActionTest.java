package game.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import server.ReplyServer;
import start.Device;

/** Tapping a tracked task walks the hero to the task's NPC, where the task tip opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskItemClickActionTest
{
	@Test
	public void tapTrackedTaskWalksToNpcAndOpensTip() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// an available side task of NPC 5, here on map 1
			String task = Tasks.task(1, 0, 1, 1);
			Device d = Tasks.enter(server, Tasks.list(task), Tasks.map(1, 600, task));
			assertEquals(Arrays.asList("task1"), Tasks.tracked(1));
			d.tap(680, 80);
			d.await("TaskTip", true);
			d.shot(new File("target/task-walk.png"));
			assertEquals(600, Scene.getIns().getMyActor().getX(), 20);
		}
	}
}
