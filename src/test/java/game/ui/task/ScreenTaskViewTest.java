package game.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

/** The task list arrives with the world, the tracker shows it and follows each update (8245). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTaskViewTest
{
	@Test
	public void trackerShowsTasksAndRefreshesOnUpdate() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// an accepted side task (kind 1: no auto-walk)
			Device d = Tasks.enter(server, Tasks.list(Tasks.task(1, 1, 1, 1)));
			assertTrue(ScreenTaskView.instance.isActive());
			Device.eventually(() -> Arrays.asList("task1").equals(Tasks.tracked(0)));
			d.shot(new File("target/task-tracker.png"));
			// the server adds a second accepted task
			Tasks.push(server, Tasks.update(1, Tasks.task(2, 1, 1, 1)));
			d.waitMs(300);
			Device.eventually(() -> Arrays.asList("task1", "task2").equals(Tasks.tracked(0)));
			d.shot(new File("target/task-tracker-updated.png"));
		}
	}
}
