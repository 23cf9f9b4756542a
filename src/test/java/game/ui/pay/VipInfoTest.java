package game.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipInfoTest
{
	@Test
	public void vipProgressShowsAndClaimingTheVipRewardUpdatesIt() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 13059 proto.pay.PayUpdate, flags 79: 1 VIP level 2, 2 next level 3, 4 recharged 130,
			// 8 target 300, 64 no reward waiting
			server.on(13074, "send 13059 int 79 byte 2 byte 3 int 130 int 300 bool false");
			Device d = Pay.open(server);
			Device.eventually(() -> Pay.texts(RechargePlan.instance).contains("30/120"));
			d.tap(675, 411); // the VIP reward
			assertEquals(0, server.expect(13074).getBody().length);
			d.waitMs(300);
			d.netLog();
			Device.eventually(() -> Pay.texts(RechargePlan.instance).contains("130/300"));
			Device.eventually(() -> Pay.texts(Device.window("MainHud")).contains("VIP2")); // the HUD follows (local 4099)
			d.tap(675, 411); // the button is gone: nothing more is sent
			assertFalse(d.netLog().toString().contains("send 13074"));
		}
	}
}
