/*
 * Enters the world on a field map, which is MAP with its type byte changed from 0 to 1. It checks
 * that the top menu bar is inactive there while the bottom bar still opens the bag.
 */
package game.action.func;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.ui.menuBar.BottomMenuBar;
import game.ui.menuBar.MenuBar;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FieldMenuTest
{
	@Test
	public void fieldShowsOnlyTheBottomBar() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 12288 as MAP with map type 1 (a field)
			String field = Screens.MAP.replace("short 1 byte 0", "short 1 byte 1");
			Device d = Screens.enter(server, Screens.ACCOUNT, Screens.FUNCS, field);
			assertFalse(MenuBar.instance.getTop().isActive());
			// Here 2 is a function id looked up by value in BOTTOM_MENUS, not a position; the
			// bag's window is RoleBag.
			Screens.tapIcon(d, MenuBar.instance.getBottom(), BottomMenuBar.BOTTOM_MENUS, 2);
			assertNotNull(Device.window("RoleBag"));
		}
	}
}
