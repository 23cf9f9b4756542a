package wxd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargePayTest
{
	@Test
	public void payButtonOfEveryTabReachesBillingAndOnlyAPaidOrderShowsTheToast() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// with the world: 13058 proto.pay.MyPayInfo, flags 15: 1 VIP level 0, 2 next level 1,
			// 4 recharged 0, 8 target 100; 13060 PayRewards, flags 1: a description, no rewards;
			// 13061 PayVipReward, no flags: no rewards
			server.on(4101, "send 13058 int 15 byte 0 byte 1 int 0 int 100", "send 13060 int 1 utf none", "send 13061 int 0");
			// 13063 model.pay.StringArrayData (the privileges tab asks for it), flags 1: one line
			server.on(13062, "send 13063 int 1 short 1 utf priv");
			Device d = Device.enterWorld(server);
			d.waitMs(1500); // the menu bars lay out; the city's name toast starts the toast thread
			d.tap(252, 33); // top bar: recharge
			d.await("RechargeView", true);
			Operate.paid = true; // each tab's pay button completes an order: four toasts
			d.tap(664, 108); // tab 0: the pay button
			for (int y = 130; y <= 220; y += 45) {
				d.tap(115, y); // the next tab
				d.tap(675, 89); // its pay button
			}
			for (int i = 0; i < 50 && ShadowToast.shownToastCount() < 4; i++)
				d.waitMs(20);
			assertEquals(4, ShadowToast.shownToastCount());
			TextView text = ShadowToast.getLatestToast().getView().findViewById(com.game.app.R.id.aN);
			assertEquals("充值已提交", text.getText().toString());

			Operate.paid = false; // the stand-in's billing as shipped: no order, no toast
			d.tap(675, 89);
			d.waitMs(500);
			assertEquals(4, ShadowToast.shownToastCount());
		}
	}
}
