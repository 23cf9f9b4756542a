/*
 * Checks that each icon on the world HUD's bottom menu bar opens its screen. Each icon is tapped
 * in turn, its window is looked up by class name, and every opened window is closed before the
 * next tap. The two popup entries open a Tip, which must hold the social or the strength bar.
 */
package game.action.func;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.menuBar.BottomMenuBar;
import game.ui.menuBar.MenuBar;
import game.ui.menuBar.SocialMenuBar;
import game.ui.menuBar.StrengthMenuBar;
import game.ui.tip.Tip;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BottomBarTest
{
	@Test
	public void eachBottomIconOpensItsScreen() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Screens.enter(server, Screens.WORLD);
			// BOTTOM_MENUS: 83 system, 84 social popup, 4 deploy, 92 strength popup, 2 bag, 1 role
			String[] screens = { "SystemView", "Tip", "DeployView", "Tip", "RoleBag", "RoleView" };
			for (int i = 0; i < screens.length; i++) {
				// The id passed is BOTTOM_MENUS[i], so tapIcon finds index i, and screens must
				// follow the order of BOTTOM_MENUS. A duplicate id would resolve to its first
				// place.
				Screens.tapIcon(d, MenuBar.instance.getBottom(), BottomMenuBar.BOTTOM_MENUS, BottomMenuBar.BOTTOM_MENUS[i]);
				assertNotNull(BottomMenuBar.BOTTOM_MENUS[i] + " opens " + screens[i], Device.window(screens[i]));
				if (i == 1)
					assertTrue(Tip.Instance().containsChild(SocialMenuBar.instance));
				if (i == 3)
					assertTrue(Tip.Instance().containsChild(StrengthMenuBar.instance));
				// Closing matters most for the second Tip: one left open from the social round
				// would pass the strength check without any tap.
				Screens.closeScreens(d);
			}
		}
	}
}
