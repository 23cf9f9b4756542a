/*
 * Moves values from the selected partner to a lower one. Once the view has loaded its values, the
 * test picks the target and checks the 8326 request for it, then taps send and checks the 8328
 * body. The canned 8328 reply is a result for 8328 itself, so here the view is expected to close,
 * unlike the rejected case where the code differs.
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

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmritiTest
{
	@Test
	public void valuesPassFromTheSelectedPartnerToALowerOne() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8327: model.actor.ActorValues 3: id, six values
			s.on(8326, "send 8327 int 3 int 2 rep 6 { short 20 }");
			s.on(8328, Heroes.result(8328));
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(500, 131); // the "mate" tab
			d.tap(423, 99); // oJ
			d.await("PartnerSmriti", true);
			d.waitMs(300);
			Device.eventually(() -> Heroes.texts(PartnerSmriti.instance).contains("42"));
			Heroes.tapText(d, PartnerSmriti.instance, "se");
			Heroes.tapText(d, PartnerSmriti.instance.selectView, "kid"); // the only lower partner
			s.expect(8326);
			// 8326 is awaited twice, and the second body is read. Its ints are 1, then 3, the id
			// of the chosen "kid" partner.
			DataInputStream in = Heroes.expect(s, 8326);
			assertEquals(1, in.readInt());
			assertEquals(3, in.readInt());
			d.waitMs(300);
			Heroes.tapText(d, PartnerSmriti.instance, "sf");
			// model.actor.ActorInfo 1|64|1<<28: from hero 2 to hero 3, without gold
			in = Heroes.expect(s, 8328);
			// 1 | 64 | 1 << 28 is 268435521. It is compared with a long, so the int result is
			// widened first.
			assertEquals(1 | 64 | 1 << 28, in.readLong());
			assertEquals(2, in.readInt());
			assertEquals(3, in.readInt());
			// false is the "without gold" choice; this test never touches it.
			assertFalse(in.readBoolean());
			d.await("PartnerSmriti", false);
		}
	}
}
