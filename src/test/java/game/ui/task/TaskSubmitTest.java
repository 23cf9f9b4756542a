package game.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.task.BattleInfo;
import server.ReplyServer;
import start.Device;

/** A done task: tapping it walks to its submit NPC, the tip opens on arrival and submits it (8247). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskSubmitTest
{
	@Test
	public void submitFromTipOnArrival() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			String task = Tasks.task(1, 2, 1, 1);
			// submitted: TaskUpdateItem type 2 (delete) with a BattleInfo of flags 1: the id
			server.on(8247, Tasks.update(2, "int 1 short 1"));
			Device d = Tasks.enter(server, Tasks.list(task), Tasks.map(1, 600, task));
			d.tap(680, 80); // the task in the tracker
			d.await("TaskTip", true);
			d.waitMs(300);
			d.tap(349, 373); // submit
			BattleInfo sent = new BattleInfo();
			server.expect(8247).read(sent);
			assertEquals(1, sent.getTaskId());
			d.waitMs(300);
			Device.eventually(() -> Tasks.tracked(0).isEmpty());
		}
	}
}
