/*
 * Checks that each icon on the top menu bar opens its screen. Icons are tapped by function id
 * through TopMenuBar.MENUS, and every opened window is closed between taps; ids and screens pair
 * by position.
 */
package game.action.func;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.menuBar.MenuBar;
import game.ui.menuBar.TopMenuBar;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopBarTest
{
	@Test
	public void eachTopIconOpensItsScreen() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Screens.enter(server, Screens.WORLD);
			// the garden (17) last: it replaces the map scene
			int[] ids = { 87, 19, 10, 12, 15, 88, 96, 101, 17 };
			String[] screens = { "RechargeView", "FunctionBuyVigourView", "GBPView", "JJCView", "EveryDayMissionView",
					"RewardView", "MoveDialog", "BloodBattleView", "GardenView" };
			for (int i = 0; i < ids.length; i++) {
				// Each id is looked up by value in MENUS, so this list need not follow the bar's
				// order. An id absent from MENUS ends in an ArrayIndexOutOfBoundsException inside
				// tapIcon.
				Screens.tapIcon(d, MenuBar.instance.getTop(), TopMenuBar.MENUS, ids[i]);
				assertNotNull(ids[i] + " opens " + screens[i], Device.window(screens[i]));
				Screens.closeScreens(d);
			}
		}
	}
}
