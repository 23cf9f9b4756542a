/*
 * Pushes four chat lines and checks that the HUD box keeps only three of them, in a fixed order.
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

/** The HUD chat box shows the newest three pushed lines (20482), newest at the bottom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSimpleTest
{
	@Test
	public void hudShowsLastThreeLines() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			// Pushed in this order: the world line "first", the whisper, the system line, then the
			// world line "last".
			for (String line : new String[] { Chats.world("first"), Chats.WHISPER, Chats.SYSTEM, Chats.world("last") })
				Social.push(server, d, line);
			List<String> lines = Social.texts(ChatSimple.instance);
			// Four lines go in but only three are listed, so the "first" world line has been
			// dropped.
			assertEquals(3, lines.size());
			// Index 0 holds the last line pushed, and the two lines pushed before it follow at
			// indices 1 and 2.
			assertTrue(lines.get(0), lines.get(0).endsWith("amy:}last"));
			assertTrue(lines.get(1), lines.get(1).endsWith("server restarts soon"));
			// an incoming whisper names its sender, not the hero
			assertTrue(lines.get(2), lines.get(2).contains("[bob") && !lines.get(2).contains("hero"));
			d.shot(new File("target/chat-hud.png"));
		}
	}
}
