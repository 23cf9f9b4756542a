/*
 * Checks the strength and social popups of the bottom bar. For each entry, the popup is opened
 * from its bottom icon (92 or 84), the entry's icon is tapped in the popup bar, and its window is
 * checked and then closed. Strength entry 20 opens no window; instead it sends 8230, whose short
 * value is read back after the loop.
 */
package game.action.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.menuBar.BottomMenuBar;
import game.ui.menuBar.MenuBar;
import game.ui.menuBar.SocialMenuBar;
import game.ui.menuBar.StrengthMenuBar;
import net.lorronia.OptionalShortData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupMenusTest
{
	@Test
	public void strengthAndSocialPopupsOpenTheirScreens() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Screens.enter(server, Screens.WORLD);
			// strength (92): 3 forge, 5 skills, 6 fate, 97 meridians, 98 arts; 20 (sit) asks the server
			int[] ids = { 3, 5, 6, 97, 98, 20 };
			String[] screens = { "ForgeItemView", "SkillView", "FateView", "MeridiansView", "ArtsView" };
			for (int i = 0; i < ids.length; i++) {
				Screens.tapIcon(d, MenuBar.instance.getBottom(), BottomMenuBar.BOTTOM_MENUS, 92);
				Screens.tapIcon(d, StrengthMenuBar.instance, StrengthMenuBar.MENUS, ids[i]);
				// ids holds one more entry than screens: the last, 20, only sends a request, so no
				// window is checked for it.
				if (i < screens.length)
					assertNotNull(ids[i] + " opens " + screens[i], Device.window(screens[i]));
				Screens.closeScreens(d);
			}
			OptionalShortData sit = new OptionalShortData();
			// The 8230 packet is read only after every strength entry has been tapped, and its
			// value must be the sit id 20.
			server.expect(8230).read(sit);
			assertEquals(20, sit.getValue());
			// social (84): 8 friends, 9 guilds (the player has none: the guild list)
			screens = new String[] { "FriendsView", "GuildListView" };
			for (int i = 0; i < 2; i++) {
				Screens.tapIcon(d, MenuBar.instance.getBottom(), BottomMenuBar.BOTTOM_MENUS, 84);
				// Here the id is MENUS[i], so the first two social entries are tapped in bar
				// order, and screens must follow that order.
				Screens.tapIcon(d, SocialMenuBar.instance, SocialMenuBar.MENUS, SocialMenuBar.MENUS[i]);
				assertNotNull(screens[i], Device.window(screens[i]));
				Screens.closeScreens(d);
			}
		}
	}
}
