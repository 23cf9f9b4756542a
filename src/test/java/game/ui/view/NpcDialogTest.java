/*
 * Enters map 2 with an NPC built by World.npc(83) and taps it, so the hero walks over and the NPC
 * dialog opens with its talk text. The test then opens a task tip from the dialog's task row and
 * closes it. It ends by following the function link 83, which opens the settings view and removes
 * the NPC dialog.
 */
package game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcDialogTest
{
	@Test
	public void tapNpcWalksThereAndOpensItsTalkTasksAndFunctions() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server, World.map(2, 0, World.npc(83), null));
			d.waitMs(500);
			d.tap(560, 400); // the NPC at 560,420
			// A fixed wait rather than await, since the dialog only opens once the walk ends.
			d.waitMs(1500); // the hero walks there
			assertNotNull(Device.window("NpcDialog"));
			assertEquals("welcome", NpcDialog.instance.getNpc().getActorData().getTalk());
			d.shot(new java.io.File("target/npc-dialog.png"));
			d.tap(435, 234); // task row "[type] errand (state)"
			d.await("TaskTip", true);
			// The tip closes without leaving the NPC dialog, so its function link can still be
			// tapped.
			d.tap(450, 373); // its second button closes it
			d.await("TaskTip", false);
			d.tap(378, 268); // function link 83
			d.await("SystemView", true);
			// Opening the function's view takes the NPC dialog down.
			assertNull(Device.window("NpcDialog"));
		}
	}
}
