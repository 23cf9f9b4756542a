/*
 * Drives the cross-server stage's three side lists against a scripted ReplyServer: champions,
 * support and rewards. Every request code is bound with s.on before login, so its reply is ready
 * as soon as the client sends. Each list is opened from CrossServerFightView by its button label
 * and closed before the next opens. The rewards part checks that the claim button follows the
 * claim state byte: 1 in the 17427 reply enables it, and 0 in the 17429 reply sent after claiming
 * disables it.
 */
package game.ui.crossServerFight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.widget.TextButton;
import game.ui.Activities;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossServerListsTest
{
	@Test
	public void championsSupportAndRewardsOfTheCrossServerStage() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			s.on(8314, Activities.DAILY);
			s.on(17408, Activities.ladder(17409, 2));
			s.on(17417, Activities.bracket());
			// 17431 proto.ladder.LadderNode, flags 128: champions (ActorInfo flags 4 + bit 14: name, power)
			s.on(17430, "send 17431 int 128 rep 1 { long 16388 utf king float 99 }");
			// data.ladder.LadderInfo, flags 512: support lines; flags 1536: award lines (the first
			// the state text) and the claim state (1: can claim)
			s.on(17424, "send 17425 int 512 rep 1 { utf backed_p4 }");
			s.on(17426, "send 17427 int 1536 short 2 utf ready utf gold_100 byte 1");
			s.on(17428, "send 17429 int 1536 short 2 utf taken utf gold_100 byte 0");
			Device d = Activities.enter(s, Activities.functions(102));
			d.tap(508, 33);
			d.await("EveryDayMissionView", true);
			d.tap(575, 128);
			d.await("FreeCompView", true);
			// Waiting for the overlay to clear means the stage button is tapped only after the
			// ladder reply has been handled.
			d.await("WaitOverlayView", false);
			d.tap(416, 455);
			d.await("CrossServerFightView", true);
			d.await("WaitOverlayView", false);

			Activities.tap(d, CrossServerFightView.instance, "fn"); // champions
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(ChampionListView.instance).contains("king|99.0|"));
			// The same tap closes each list, and the await makes sure the view is gone before the
			// next button is tapped.
			d.tap(631, 57); // close
			d.await("ChampionListView", false);

			Activities.tap(d, CrossServerFightView.instance, "fo"); // support
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(SupportView.instance).contains("backed_p4"));
			d.tap(631, 57);
			d.await("SupportView", false);

			Activities.tap(d, CrossServerFightView.instance, "fp"); // rewards
			d.await("WaitOverlayView", false);
			Device.eventually(() -> Activities.texts(RewardView.instance).contains("ready|gold_100"));
			// The button is held across the claim, so the assertFalse below reads this same widget
			// after the 17429 reply.
			TextButton claim = (TextButton) Activities.find(RewardView.instance, "fk");
			assertTrue(claim.isEnabled());
			Activities.tap(d, RewardView.instance, "fk");
			// Claiming sends 17428, whose scripted answer carries claim state 0 and the "taken"
			// state text.
			s.expect(17428);
			d.await("WaitOverlayView", false);
			assertFalse(claim.isEnabled());
			Device.eventually(() -> Activities.texts(RewardView.instance).contains("taken|gold_100"));
		}
	}
}
