/*
 * Drives the role sheet's mate tab into the pill view, feeds one pill and checks the request the
 * fake server receives. The feed button must stay disabled from the request until the server's
 * answer is pushed, and then become enabled again.
 */
package game.ui.role.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.TextButton;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MedicineTest
{
	@Test
	public void feedingAPillSendsItAndTheAnswerReenablesTheButtons() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(500, 131); // the "mate" tab
			d.tap(425, 414); // oG: growth pills
			d.await("MedicinalView", true);
			Device.eventually(() -> Heroes.texts(MedicinalView.instance).containsAll(java.util.List.of("sOsh", "(1/4)", "+12")));
			d.tap(653, 143); // feed the first quality of the first kind
			// model.actor.MedicineMessage 7: hero 2, kind 0, quality 0
			DataInputStream in = Heroes.expect(s, 8265);
			assertEquals(7, in.readInt());
			assertEquals(2, in.readInt());
			assertEquals(0, in.readByte());
			assertEquals(0, in.readByte());
			// This is read only after the request is checked, so the disabled state asserted next
			// is the one held while the answer is still pending.
			TextButton first = ((MedicinalView.medicinalPlan) MedicinalView.instance.tabs.getBody(0)).button[0];
			assertFalse(first.isEnabled());
			Heroes.push(s, Heroes.result(8265));
			d.waitMs(300);
			Device.eventually(() -> first.isEnabled());
		}
	}
}
