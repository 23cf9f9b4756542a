package game.ui.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

/** An NPC next to the hero gains a main-line task (12297): its tip opens by itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskTipTest
{
	@Test
	public void nearbyNpcGainingTaskOpensTip() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// NPC 5 stands next to the hero's place (400 400), with no task yet
			Device d = Tasks.enter(server, Tasks.map(1, 405));
			// proto.actor.NpcUpdate, flags 5: 1 NPC id, 4 task changes: one TaskUpdateItem, flags 3,
			// type 1 (add), an available main-line task
			Tasks.push(server, "send 12297 int 5 short 5 short 1 int 3 byte 1 " + Tasks.task(2, 0, 0, 1));
			d.await("TaskTip", true);
		}
	}
}
