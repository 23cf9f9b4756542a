/*
 * Pushes a world, a whisper and a system line, opens the chat window from the HUD box and checks
 * which lines each channel tab lists; page() reads the tab selected at the time of each call.
 */
package game.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import server.ReplyServer;
import start.Device;

/** Touching the HUD chat box opens the chat window; each channel tab shows only its lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWindowTest
{
	@Test
	public void channelTabsSortTheLines() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			Social.push(server, d, Chats.world("hello all"));
			Social.push(server, d, Chats.WHISPER);
			Social.push(server, d, Chats.SYSTEM);
			d.tap(100, 440); // the HUD chat box
			d.await("ChatWindow", true);
			// Before any tab is tapped, all three pushed lines are listed.
			assertEquals(3, page().size()); // all channels
			d.shot(new File("target/chat-window.png"));
			d.tap(152, 55); // world
			// Only amy's world line stays under the world tab.
			assertEquals(1, page().size());
			assertTrue(page().get(0).endsWith("hello all"));
			d.tap(249, 55); // private
			// The private tab lists the whisper psst from bob.
			assertTrue(page().get(0).endsWith("psst"));
			d.tap(297, 55); // system
			assertTrue(page().get(0).endsWith("server restarts soon"));
			// Under the system tab, only the system line is listed.
			assertEquals(1, page().size());
		}
	}

	private static List<String> page()
	{
		// Reads the body of whichever tab is selected now, so each call reflects the latest tap.
		return Social.texts(ChatWindow.instance.chanelTabview.getBody(ChatWindow.instance.chanelTabview.getSelectedIndex()));
	}
}
