package game.ui.task;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.Scene;
import server.ReplyServer;
import start.Device;

/** The task log: open it from the tracker, read a task, follow the link to its accept NPC. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskDialogTest
{
	@Test
	public void taskLogLinksToAcceptNpc() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			String task = Tasks.task(1, 0, 1, 1);
			Device d = Tasks.enter(server, Tasks.list(task), Tasks.map(1, 600, task));
			d.tap(655, 30); // the tracker's task icon
			d.await("TaskDialog", true);
			d.tap(128, 73); // tab "available"
			d.tap(110, 118); // the main line group
			d.tap(138, 151); // its task
			d.shot(new File("target/task-log.png"));
			d.tap(290, 293); // the accept NPC link
			d.await("TaskDialog", false);
			d.await("TaskTip", true);
			assertEquals(600, Scene.getIns().getMyActor().getX(), 20);
		}
	}
}
