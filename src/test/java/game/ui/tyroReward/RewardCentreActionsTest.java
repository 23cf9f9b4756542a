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
public class RewardCentreActionsTest
{
	@Test
	public void rebateClaimInvitationCodeAwardAndHelp() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8298, "send 8299 int 7 short 1 utf a short 1 byte 2 short 1 int 0"); // TyroData: one claimed
			s.on(14080, "send 14081 int 0"); // RewardData: none
			// 16897 model.invite.InviteInfo, flags 7: one tier (flags 3: 10 invitations, one
			// InviteAwardItem flags 15: id 1, name, text, state 1 claimable), code shown, no code yet
			s.on(16896, "send 16897 int 7 rep 1 { int 3 int 10 rep 1 { int 15 byte 1 utf inv_award utf txt byte 1 } }"
					+ " bool true utf \"\"");
			s.on(16898, "send 16899 int 4 utf ABC123"); // flags 4: the code
			s.on(16906, "send 16907 int 9 byte 1 byte 2"); // InviteAwardItem flags 9: id 1, state 2 (claimed)
			s.on(16904, "send 16905 int 64 utf how_to_invite"); // flags 64: help text
			// 17153 model.reward.RewardData, flags 7: one RewardItem (flags 7: id 3, state 2
			// claimable, name), money spent, title; 17155: item 3 now claimed (state 0)
			s.on(17152, "send 17153 int 7 rep 1 { int 7 int 3 byte 2 utf rebate } int 88 utf spend_title");
			s.on(17154, "send 17155 int 1 rep 1 { int 3 int 3 byte 0 }");
			Device d = Activities.enter(s);
			d.tap(252, 93);
			d.await("RewardView", true);
			s.expect(16896);
			d.await("WaitOverlayView", false);
			RewardView v = RewardView.instance;

			Activities.tap(d, v, "rA"); // rebates
			s.expect(17152);
			d.await("WaitOverlayView", false);
			String seen = Activities.texts(v);
			assertTrue(seen, seen.contains("spend_title") && seen.contains("rebate"));
			Activities.tap(d, v, "cd");
			RewardItem claimed = new RewardItem();
			s.expect(17154).read(claimed);
			assertEquals(3, claimed.getId());
			d.waitMs(300);
			Device.eventually(() -> Activities.texts(v).contains("rt"));

			Activities.tap(d, v, "rz"); // invitations
			Activities.tap(d, v, "ke"); // get my code
			s.expect(16898);
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(v).contains("ABC123"));
			assertNull(Activities.find(v, "ke"));
			Activities.tap(d, v, "cd"); // claim the invitation award
			assertArrayEquals(new byte[] { 0, 0, 0, 1, 1 }, s.expect(16906).getBody()); // flags 1: id 1
			d.waitMs(300);
			seen = Activities.texts(v);
			assertTrue(seen, seen.contains("|rt|inv_award|txt|"));
			d.shot(new java.io.File("target/invites.png"));

			Activities.tap(d, v, "kf"); // how invitations work
			d.await("InviteHelpView", true);
			Device.eventually(() -> Activities.texts(InviteHelpView.instance).contains("how_to_invite"));
		}
	}
}
