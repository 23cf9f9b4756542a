/*
 * Claims one recharge reward and one VIP level reward in RechargeView. Each claim must send 13064
 * with the right id, and the marked-received reply must change the shown texts. Pay.open stubs the
 * pay info and both reward lists, then opens the dialog. The 13065 stub is registered anew between
 * the two claims, so each reply names the item just claimed.
 */
package game.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import proto.pay.RewardItem;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardClaimTest
{
	@Test
	public void claimingRechargeAndVipLevelRewardsMarksThemReceived() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 13065 proto.pay.RewardUpdates, flags 1: one RewardUpdate, flags 3: 1 id 11, 2 received
			server.on(13064, "send 13065 int 1 rep 1 { int 3 short 11 bool true }");
			Device d = Pay.open(server);
			d.tap(115, 130); // tab: recharge rewards
			Device.eventually(() -> Pay.texts(RechargeView.instance).contains("qV"));
			d.tap(647, 212); // claim
			RewardItem sent = new RewardItem();
			// The 13064 body is read into a RewardItem, so the check compares the id the client
			// chose with 11 from Pay.REWARDS.
			server.expect(13064).read(sent);
			assertEquals(11, sent.getRewardId());
			d.waitMs(300);
			Device.eventually(() -> Pay.texts(RechargeView.instance).contains("rt"));
			assertFalse(Pay.texts(RechargeView.instance).contains("qV"));

			// Registered again before the second claim, so this reply marks 21, the id in
			// Pay.VIP_REWARDS, as received.
			server.on(13064, "send 13065 int 1 rep 1 { int 3 short 21 bool true }");
			d.tap(115, 175); // tab: VIP level rewards
			Device.eventually(() -> Pay.texts(RechargeView.instance).contains("qV"));
			d.tap(647, 212);
			server.expect(13064).read(sent);
			assertEquals(21, sent.getRewardId());
			d.waitMs(300);
			Device.eventually(() -> !Pay.texts(RechargeView.instance).contains("qV"));
		}
	}
}
