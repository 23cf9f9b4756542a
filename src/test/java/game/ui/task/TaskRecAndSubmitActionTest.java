package game.ui.task;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.task.BattleInfo;
import server.ReplyServer;
import start.Device;

/** Accept a task from an NPC's task row: the client sends 8246, the server's 8245 moves it in the tracker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskRecAndSubmitActionTest
{
	@Test
	public void acceptFromNpcTaskRow() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			String task = Tasks.task(1, 0, 1, 1);
			// accepted: TaskUpdateItem type 0 with a BattleInfo of flags 17: 1 id, 16 state 1
			server.on(8246, Tasks.update(0, "int 17 short 1 byte 1"));
			Device d = Tasks.enter(server, Tasks.list(task), Tasks.map(1, 600, task));
			d.tap(600, 370); // NPC 5
			d.await("NpcDialog", true);
			d.waitMs(300);
			d.tap(430, 234); // its task row
			d.await("TaskTip", true);
			d.waitMs(300);
			d.tap(349, 373); // accept
			d.await("TaskTip", false);
			BattleInfo sent = new BattleInfo();
			server.expect(8246).read(sent);
			assertEquals(1, sent.getTaskId());
			d.waitMs(300);
			Device.eventually(() -> Arrays.asList("task1").equals(Tasks.tracked(0)));
			d.shot(new File("target/task-accepted.png"));
		}
	}
}
