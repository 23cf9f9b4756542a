/*
 * Opens the first hero's worn-weapon tip four times from the role sheet and follows each of its
 * buttons. Two open views that are then closed, one sends 20481, and the last sends the take-off
 * request. The helper taps the bottom bar only when the sheet is not active, so each call starts
 * from the sheet whatever the previous button left.
 */
package game.ui.role.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.tip.Tip;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WornItemTest
{
	/** Opens the role sheet if needed and taps the first hero's worn weapon, then a tip button. */
	private static void tip(Device d, String button)
	{
		if (!RoleView.instance.isActive())
			Heroes.bottomBar(d, 1);
		d.await("RoleView", true);
		d.tap(295, 152);
		// The tip must be up before its button text is looked for.
		assertTrue(Tip.Instance().isActive());
		Heroes.tapText(d, Tip.Instance(), button);
	}

	@Test
	public void wornItemTipComposesShowsStrengthensAndTakesOff() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			tip(d, "dc");
			d.await("ComposeView", true);
			Heroes.close(d, "ComposeView");
			tip(d, "sp");
			s.expect(20481);
			tip(d, "gI");
			d.await("ForgeItemView", true);
			Heroes.close(d, "ForgeItemView");
			tip(d, "sq");
			// model.item.ItemOperation 31: location 3 (worn), slot 0, hero 1
			DataInputStream in = Heroes.expect(s, 8211);
			// 31 leads the body; location 3 and slot 0 are single bytes and the hero id is an int,
			// read in that order.
			assertEquals(31, in.readInt());
			assertEquals(3, in.readByte());
			assertEquals(0, in.readByte());
			assertEquals(1, in.readInt());
			// No reply is pushed before this check, so the slot must be emptied on the client as
			// soon as the request goes out.
			assertNull(RoleView.instance.getSelectRole().getEquips()[0].getItem());
		}
	}
}
