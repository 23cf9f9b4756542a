package game.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import net.chat.ChatMessage;
import server.ReplyServer;
import start.Device;

/** The face button opens the 5x6 face grid; a face goes into the line as its token and is sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmoticonTest
{
	@Test
	public void insertsAndSendsAFace() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			d.tap(100, 440); // the HUD chat box
			d.await("ChatWindow", true);
			d.tap(650, 427); // faces
			d.await("Tip", true);
			d.shot(new File("target/chat-faces.png"));
			d.tap(444, 238); // row 2, column 2: face 7
			d.await("Tip", false);
			assertEquals("@{$7}", ChatWindow.instance.chatInput.getText());
			d.tap(695, 427); // send
			ChatMessage sent = new ChatMessage();
			server.expect(20481).read(sent);
			assertEquals("@{$7}", sent.getText());
		}
	}
}
