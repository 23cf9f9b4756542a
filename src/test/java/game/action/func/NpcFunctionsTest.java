/*
 * Checks that each function link in NPC dialogs opens its screen. Four NPCs are placed near the
 * hero; the test talks to each one, taps one link, checks the window, and closes everything before
 * the next round.
 */
package game.action.func;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcFunctionsTest
{
	@Test
	public void npcFunctionLinksOpenTheirScreens() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// four NPCs around the hero (400, 400), two functions each (the dialog shows two links a row)
			String map = Screens.mapWithNpcs("7 560 400 13 28", "8 240 400 31 35", "9 560 320 89 90", "10 240 320 95");
			Device d = Screens.enter(server, Screens.ACCOUNT, Screens.FUNCS, map);
			int[][] npcs = { { 560, 400 }, { 240, 400 }, { 560, 320 }, { 240, 320 } };
			String[] screens = { "PubView", "PersonalShop", "RecruitPartnerView", "MasterView", "TraderView", "TraderView",
					"TyroRewardView" };
			for (int i = 0; i < screens.length; i++) {
				// i / 2 picks the NPC and i % 2 picks its link. For example, i = 5 taps link 1 of
				// the third NPC (function 90, TraderView), and i = 6 taps the fourth NPC's only
				// link, 95.
				Screens.talkTo(d, npcs[i / 2][0], npcs[i / 2][1]);
				Screens.tapFunction(d, i % 2);
				assertNotNull(screens[i], Device.window(screens[i]));
				Screens.closeScreens(d);
			}
		}
	}
}
