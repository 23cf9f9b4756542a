/*
 * Delivers a notice for function 95 on entering the world; its "go" button opens the newcomer
 * reward view, which asks for its data with 8298. The test then claims day 1, which is sent as
 * 8300. It also types a card number through the keyboard and redeems it, which is sent as 16413
 * with the number in ProfileInfo's name field.
 */
package game.ui.tyroReward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import game.ui.Activities;
import net.lorronia.ProfileInfo;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewbieRewardTest
{
	@Test
	public void noticeOpensTheNewcomerRewardsToClaimAndRedeemACard() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// TyroData flags 7: two day names, states 1 (claimable) and 0, and two end times of 0.
			s.on(8298, "send 8299 int 7 short 2 utf day1 utf day2 short 2 byte 1 byte 0 short 2 int 0 int 0");
			// 28680 model.state.NoticeMessage, flags 26: function 95, text, button text
			Device d = Activities.enter(s, "send 28680 int 26 short 95 utf gifts utf go");
			d.await("FunctionNotice", true);
			Activities.tap(d, Device.window("FunctionNotice"), "go");
			d.await("TyroRewardView", true);
			// The view asks for its data only once it is open; the wait lets the reply lay out.
			s.expect(8298);
			d.waitMs(300);
			TyroRewardView v = TyroRewardView.instance;
			Activities.tap(d, v, "cd"); // claim day 1
			// An int of flags 8 followed by byte index 0, the first day.
			assertArrayEquals(new byte[] { 0, 0, 0, 8, 0 }, s.expect(8300).getBody()); // TyroData flags 8: index 0

			Activities.tap(d, v, "ry"); // the card tab
			d.tap(450, 215); // the card number box: the keyboard comes up
			d.type("12345678901234567");
			Activities.tap(d, v, "up"); // redeem the card
			ProfileInfo card = new ProfileInfo();
			// The redeem request carries the typed 17-digit number as the name.
			s.expect(16413).read(card);
			assertEquals("12345678901234567", card.getName());
		}
	}
}
