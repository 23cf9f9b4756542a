package game.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import net.chat.ChatMessage;
import server.ReplyServer;
import start.Device;

/** A typed line goes out on the world channel (20481); the family channel needs a guild. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendChatTest
{
	@Test
	public void sendsOnWorldAndRefusesFamilyWithoutGuild() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			d.tap(100, 440); // the HUD chat box
			d.await("ChatWindow", true);
			d.tap(350, 427); // the input
			d.type("hi all");
			d.tap(695, 427); // send
			ChatMessage sent = new ChatMessage();
			server.expect(20481).read(sent);
			assertEquals(1, sent.getChanel());
			assertEquals("hi all", sent.getText());
			assertEquals("", ChatWindow.instance.chatInput.getText());

			d.tap(100, 427); // channel button: world -> family
			assertEquals(2, ChatWindow.instance.curSendChanel);
			d.tap(350, 427);
			d.type("anyone?");
			d.netLog();
			d.tap(695, 427);
			d.shot(new File("target/chat-family-refused.png"));
			assertNotNull(Device.window("Dialog")); // the hero has no guild
			assertFalse(d.netLog().toString().contains("send 20481"));
			assertEquals("anyone?", ChatWindow.instance.chatInput.getText());
		}
	}
}
