package game.ui.fate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.data.delegate.AccountActorDelegate;
import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FateTest
{
	/** model.item.ItemGrid, flags 7: index 0, state 0, an EquipItem (flags 32847: id, type 1, name, quality, level, sprite 5). */
	static final String FATE = "int 7 byte 0 byte 0 int 32847 long 501 int 1 utf fateA byte 2 int 3 int 5";

	/**
	 * The login account has no fates: the server sends them as a partial 8194
	 * (model.actor.AccountActor, long flags 8192 + bit 17): the hero again (ActorInfo as at login
	 * plus bit 43, eight empty fate slots) and two bag cells, the first holding a fate.
	 */
	static String account()
	{
		StringBuilder empty = new StringBuilder("short 8");
		for (int i = 0; i < 8; i++)
			empty.append(" int 3 byte ").append(i).append(" byte 0");
		return "send 8194 long 139264 rep 1 { long 8796093038111 int 1 byte 1 utf hero short 1 byte 1"
				+ " short 1 short 400 short 400 int 10 int 100 " + empty + " } short 2 " + FATE + " int 3 byte 1 byte 0";
	}

	@Test
	public void dragAFateOntoTheHeroAndCombine() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8198 proto.player.AccountUpdate, flags 24576: bag cell 0 now empty; the hero
			// (ActorUpdate flags 1 + bit 20: id, fates) with the fate in slot 0. 28676
			// net.lorronia.OptionalShortData: the operation 8292 is done
			s.on(8292, "send 8198 int 24576 rep 1 { int 3 byte 0 byte 0 } rep 1 { int 1048577 int 1 rep 1 { " + FATE + " } }",
					"send 28676 int 1 short 8292");
			Device d = Activities.enter(s, Activities.functions(6), account());
			d.tap(551, 440); // bottom bar 92: the strength bar
			d.tap(551, 370); // its fate icon
			d.await("FateView", true);
			d.shot(new java.io.File("target/fate.png"));

			d.drag(490, 117, 198, 185); // bag cell 0 onto the hero's first slot
			// model.item.ItemOperation, flags 31: from location 4 (bag) cell 0, hero 1, to slot 0 of
			// location 5 (hero)
			assertArrayEquals(new byte[] { 0, 0, 0, 31, 4, 0, 0, 0, 0, 1, 0, 5 }, s.expect(8292).getBody());
			d.waitMs(300);
			Object bag0 = FateView.instance.fateGrids.Children()[0].content();
			assertNull(((FateGridSContent) bag0).fate.getItem());
			assertEquals("fateA", AccountActorDelegate.instance.mAccountActor().getActors()[0].getFates()[0].getItem().getName());

			Activities.tap(d, FateView.instance, "gr"); // combine: no moves until the server is done
			// ItemOperation flags 1: location 4 (bag)
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 4 }, s.expect(16411).getBody());
			d.drag(198, 185, 560, 117); // to bag cell 1: ignored while combining
			Activities.push(s, d, "send 28676 int 1 short 16411"); // combined
			d.drag(198, 185, 490, 117); // the fate back to the bag
			assertArrayEquals(new byte[] { 0, 0, 0, 31, 5, 0, 0, 0, 0, 1, 0, 4 }, s.expect(8292).getBody());
		}
	}
}
