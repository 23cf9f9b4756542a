package game.scene;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.view.NpcDialog;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcUpdateTest
{
	@Test
	public void acceptingTaskUpdatesTheNpcInItsOpenDialog() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.map(2, 0, World.npc(83), null));
			// 12297 proto.actor.NpcUpdate flags 7: 1 NPC 5, 2 NpcActor (32 talk), 4 one TaskUpdateItem
			// (flags 3: 1 type 0 = change, 2 BattleInfo flags 17: 1 id 11, 16 state 1 = accepted)
			server.on(8246, "send 12297 int 7 short 5 int 32 utf \"good luck\" rep 1 { int 3 byte 0 int 17 short 11 byte 1 }");
			d.waitMs(500);
			d.tap(560, 400); // the NPC
			d.await("NpcDialog", true);
			d.waitMs(300);
			d.tap(435, 234); // its task row
			d.await("TaskTip", true);
			d.tap(349, 373); // accept: 8246
			server.expect(8246);
			d.await("TaskTip", false);
			d.waitMs(300);
			d.shot(new java.io.File("target/npc-update.png"));
			assertEquals("good luck", NpcDialog.instance.getNpc().getActorData().getTalk()); // shown over the NPC
			assertEquals(1, NpcDialog.instance.getNpc().getTaskAt((short) 11).getState()); // the dialog's row
		}
	}
}
