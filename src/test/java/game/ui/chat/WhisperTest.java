package game.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import server.ReplyServer;
import start.Device;

/** "Chat" on a friend opens the chat window on the private channel; a line goes to that friend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhisperTest
{
	@Test
	public void privateChatWithAFriend() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			Social.push(server, d, Social.FRIENDS);
			d.tap(689, 440); // social
			d.tap(655, 371); // friends
			d.tap(400, 100); // amy
			d.tap(484, 208); // chat
			d.await("ChatWindow", true);
			Device.eventually(() -> Social.texts(ChatWindow.instance).contains("cKamycL")); // channel button: private, to amy
			d.tap(350, 427);
			d.type("hi amy");
			d.tap(695, 427);
			d.shot(new File("target/chat-whisper.png"));
			// 20481 net.chat.ChatMessage, flags 7: channel, text, target id
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(server.expect(20481).getBody()));
			assertEquals(7, in.readInt());
			assertEquals(4, in.readByte());
			assertEquals("hi amy", in.readUTF());
			assertEquals(11, in.readInt());
		}
	}
}
