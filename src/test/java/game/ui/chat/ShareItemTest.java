package game.ui.chat;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import net.chat.ChatMessage;
import server.ReplyServer;
import start.Device;

/** "Show" on a worn item's tip shares the item on the chat channel (20481 with the item id). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareItemTest
{
	/**
	 * 8194 model.actor.AccountActor as in stubs/login.reply, the hero (model.actor.ActorInfo) with
	 * more flags: 1<<34 train base, 1<<35 train add, 1<<42 six equip grids; slot 0 holds
	 * model.item.ItemGrid 7 (index, state, item): EquipItem 1071 = 1 id 901, 2 type 2 (equipment),
	 * 4 name, 8 quality, 32 icon, 1<<10 template (ItemTemplate 1: level 5).
	 */
	static final String ACCOUNT = "send 8194 long 8591 int 1 int 1 int 5000 int 100 short 150 byte 1 rep 1 {"
			+ " long 4449586134559 int 1 byte 1 utf hero short 1 byte 1 short 1 short 400 short 400 int 10 int 100"
			+ " rep 3 { short 5 } rep 3 { short 1 } short 6 int 7 byte 0 byte 0 int 1071 long 901 int 2 utf sword"
			+ " byte 2 short 1 int 1 short 5 rep 5 { int 0 } }";

	@Test
	public void sharesAWornItem() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server, ACCOUNT);
			d.tap(413, 440); // bottom bar: role
			d.await("RoleView", true);
			d.tap(295, 152); // the sword in slot 0
			d.shot(new File("target/chat-share.png"));
			d.tap(345, 227); // show
			ChatMessage sent = new ChatMessage();
			server.expect(20481).read(sent);
			assertEquals(1, sent.getChanel());
			assertEquals(901, sent.getItemId());
		}
	}
}
