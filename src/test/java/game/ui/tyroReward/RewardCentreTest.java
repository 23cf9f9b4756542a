package game.ui.tyroReward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.Activities;
import model.reward.RewardItem;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardCentreTest
{
	@Test
	public void openListsRewardsAndClaimsThem() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8299 net.lorronia.TyroData, flags 7: two names, states (1 claimable, 0 not yet), end times
			s.on(8298, "send 8299 int 7 short 2 utf a utf b short 2 byte 1 byte 0 short 2 int 0 int 0");
			// 14081 model.reward.RewardData, flags 1: one RewardItem, flags 23: id 5, state 2
			// (claimable), name, reward text
			s.on(14080, "send 14081 int 1 rep 1 { int 23 int 5 byte 2 utf gift utf text }");
			s.on(16896, "send 16897 int 0"); // model.invite.InviteInfo, no fields
			// 28676 net.lorronia.OptionalShortData: result 14082, the claim succeeded
			s.on(14082, "send 28676 int 1 short 14082");
			Device d = Activities.enter(s);
			d.tap(252, 93); // top bar icon 88
			d.await("RewardView", true);
			s.expect(16896);
			d.await("WaitOverlayView", false);
			RewardView v = RewardView.instance;
			Device.eventually(() -> Activities.texts(v).contains("ro1rp|"));
			d.shot(new java.io.File("target/rewards.png"));

			Activities.tap(d, v, "cd"); // claim the first newcomer reward
			// TyroData flags 8: index 0
			assertArrayEquals(new byte[] { 0, 0, 0, 8, 0 }, s.expect(8300).getBody());

			Activities.tap(d, v, "rx@{#FFFFFF00|(qf)}"); // the rewards tab, one to claim
			Activities.tap(d, v, "cd");
			RewardItem claimed = new RewardItem();
			s.expect(14082).read(claimed);
			assertEquals(5, claimed.getId());
			d.waitMs(300);
			assertNull(Activities.find(v, "gift"));
			Device.eventually(() -> Activities.texts(v).contains("rq"));
		}
	}
}
