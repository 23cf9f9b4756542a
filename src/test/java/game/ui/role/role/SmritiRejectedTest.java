/*
 * Opens the partner view from the mate tab, picks a target and sends the pass request. The fake
 * server answers 8328 with a result built from a different code, 8329. The view must stay open
 * with the wait overlay gone and the message box dismissable. A second tap must then send 8328
 * again, so a rejected pass leaves the view ready for a retry.
 */
package game.ui.role.role;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.game.duel.WaitOverlay;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmritiRejectedTest
{
	@Test
	public void rejectedPassKeepsTheViewOpenAndLetsThePlayerRetry() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// These are the same 8327 partner values as in the accepted case, so the view fills
			// the same way before the pass.
			s.on(8326, "send 8327 int 3 int 2 rep 6 { short 20 }");
			s.on(8328, Heroes.result(8329));
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(500, 131); // the "mate" tab
			d.tap(423, 99); // oJ
			d.await("PartnerSmriti", true);
			Heroes.tapText(d, PartnerSmriti.instance, "se");
			Heroes.tapText(d, PartnerSmriti.instance.selectView, "kid");
			d.waitMs(300);
			Heroes.tapText(d, PartnerSmriti.instance, "sf");
			s.expect(8328);
			d.waitMs(300);
			Device.eventually(() -> PartnerSmriti.instance.isActive() && !WaitOverlay.isWaiting());
			Heroes.tapText(d, Device.window("MessageBox"), "cc"); // the notice shows the server's text
			d.await("MessageBox", false);
			Heroes.tapText(d, PartnerSmriti.instance, "sf");
			// A second 8328 shows the rejection left the send button usable.
			s.expect(8328);
		}
	}
}
