/*
 * Opens the VIP privileges tab and answers its 13062 request with two lines. It checks that
 * VipDetailPlan's list holds two children and that no wait overlay is still showing. The screen is
 * also saved to target/vip-privileges.png.
 */
package game.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipPrivilegeTest
{
	@Test
	public void privilegesTabListsTheServersLines() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 13063 model.pay.StringArrayData, flags 1: two lines
			server.on(13062, "send 13063 int 1 short 2 utf priv1 utf priv2");
			Device d = Pay.open(server);
			d.tap(115, 220); // tab: VIP privileges
			server.expect(13062);
			d.waitMs(300);
			// Pay.find walks the dialog's tree depth first and returns the first VipDetailPlan it
			// meets.
			VipDetailPlan plan = (VipDetailPlan) Pay.find(RechargeView.instance, VipDetailPlan.class);
			assertEquals(2, plan.list.originalChildren().size());
			assertFalse(com.game.duel.WaitOverlay.isWaiting());
			d.shot(new java.io.File("target/vip-privileges.png"));
		}
	}
}
