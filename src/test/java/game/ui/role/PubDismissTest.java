/*
 * Opens the tavern through notice 13, goes from PubView to PartnerList and dismisses the first
 * partner. The 8335 stub lists the player's partners mate (id 2) and kid (id 3). The 8337 stub
 * answers with flags 1 and id 2, so mate must leave the list while kid stays.
 */
package game.ui.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.Window;
import game.ui.role.role.Heroes;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubDismissTest
{
	@Test
	public void ownPartnerIsDismissedFromTheList() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8329, PubTest.bar(8330, 600000));
			// 8336: model.partner.PartnerGroup 1: the player's partners "mate" (2) and "kid" (3)
			s.on(8335, "send 8336 int 1 short 1 short 2 " + Heroes.partner(2, "mate", 1) + " " + Heroes.partner(3, "kid", 1));
			s.on(8337, "send 8338 int 1 int 2");
			Device d = Heroes.enter(s);
			Heroes.notice(s, d, 13);
			d.await("PubView", true);
			d.waitMs(300);
			Heroes.tapText(d, PubView.instance, "rV");
			d.await("PartnerList", true);
			s.expect(8335);
			d.waitMs(300);
			// Looked up once and captured by the polling lambdas below.
			Window list = Device.window("PartnerList");
			Device.eventually(() -> Heroes.texts(list).contains("mate"));
			Heroes.tapText(d, list, "rV"); // the first entry's dismiss button
			// model.partner.Partner 1: only the id
			DataInputStream in = Heroes.expect(s, 8337);
			// The body is the flags int 1, then the id; 2 is mate, the entry whose button was
			// tapped.
			assertEquals(1, in.readInt());
			assertEquals(2, in.readInt());
			d.waitMs(300);
			// Both checks poll: mate must be gone and kid must still be listed, which shows the
			// list was not simply emptied.
			Device.eventually(() -> !Heroes.texts(list).contains("mate"));
			Device.eventually(() -> Heroes.texts(list).contains("kid"));
		}
	}
}
