package game.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Social;
import model.actor.ActorInfo;
import model.item.EquipItem;
import server.ReplyServer;
import start.Device;

/** Tapping another player's line offers: add friend (8260), whisper, view the linked item (16401). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowRecordTest
{
	@Test
	public void actsOnAnotherPlayersLine() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Social.enter(server);
			Social.push(server, d, Chats.ITEM);
			d.tap(100, 440); // the HUD chat box
			d.tap(200, 89); // amy's line
			d.tap(608, 167); // add friend
			ActorInfo friend = new ActorInfo();
			server.expect(8260).read(friend);
			assertEquals(11, friend.getId());

			d.tap(200, 89);
			d.tap(608, 135); // whisper
			assertEquals(4, ChatWindow.instance.curSendChanel);
			assertEquals(11, ChatWindow.instance.curSayTargetID);

			d.tap(200, 89);
			d.tap(608, 231); // view the item
			EquipItem asked = new EquipItem();
			server.expect(16401).read(asked);
			assertEquals(777, asked.getId());
			// 16402 model.item.EquipItem 45: 1 id, 4 name, 8 quality, 32 icon (once the tip shows)
			Social.push(server, d, "send 16402 int 45 long 777 utf sword byte 2 short 1");
			d.shot(new File("target/chat-item.png"));
			Device.eventually(() -> Social.texts(ShowItemTip.Instance()).contains("sword"));
		}
	}
}
