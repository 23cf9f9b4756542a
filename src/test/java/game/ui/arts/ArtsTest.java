package game.ui.arts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtsTest
{
	@Test
	public void artsPerHeroAreListedLearnedAndChanged() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 13393: model.arts.ArtsItemList 1, two model.arts.ArtsItem 127: id, hero type, name, text,
			// level limit 5, learned, cost (model.item.SkillEntry 3: type 1, value 10)
			s.on(13392, "send 13393 int 1 short 3 int 127 int 1 byte 1 utf art1 utf detail1 short 5 bool false int 3"
					+ " byte 1 int 10 int 127 int 2 byte 2 utf art2 utf detail2 short 5 bool true int 3 byte 1 int 10"
					+ " int 127 int 3 byte 1 utf art3 utf detail3 short 5 bool false int 3 byte 1 int 10");
			// (art3 is a second unlearned art of hero type 1; function 99 shows its instant button)
			// 13394: model.arts.ArtsChangeList 1, one ArtsChange 3: type 0 (change), ArtsItem 1|2|32: id 1, hero type 1, learned
			s.on(13395, "send 13394 int 1 short 1 int 3 byte 0 int 35 int 1 byte 1 bool true");
			Device d = Heroes.enter(s);
			Heroes.strengthBar(d, 98);
			d.await("ArtsView", true);
			s.expect(13392);
			d.waitMs(300);
			Device.eventually(() -> Heroes.texts(ArtsView.instance).containsAll(List.of("hero", "mate", "kid", "art1", "detail1", "uM")));
			List<String> shown = Heroes.texts(ArtsView.instance);
			assertFalse(shown.contains("az"));
			Heroes.tapText(d, ArtsView.instance, "uM");
			// model.arts.ArtsItem 1: id 1
			DataInputStream in = Heroes.expect(s, 13395);
			assertEquals(1, in.readInt());
			assertEquals(1, in.readInt());
			d.waitMs(300);
			shown = Heroes.texts(ArtsView.instance);
			assertTrue(shown.toString(), shown.contains("az"));
			Heroes.tapText(d, ArtsView.instance, "uN"); // art3, now the only unlearned one
			in = Heroes.expect(s, 13396);
			assertEquals(1, in.readInt());
			assertEquals(3, in.readInt());
		}
	}
}
