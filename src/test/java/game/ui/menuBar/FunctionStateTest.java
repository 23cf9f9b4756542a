package game.ui.menuBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Rect;

import app.ui.Component;
import app.ui.Container;
import app.ui.widget.TextLabel;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionStateTest
{
	/** What a bar shows per icon: "-" hidden, else "o" plus "*" for a new marker and the badge count. */
	private static String shown(Container bar)
	{
		StringBuilder b = new StringBuilder();
		for (Object o : ((Container) bar.getChild(0)).originalChildren()) {
			Menu m = (Menu) o;
			TextLabel badge = (TextLabel) m.getChild(0);
			b.append(!m.isVisible() ? "-" : "o" + (m.content() instanceof MenuNewOpenContent ? "*" : "")
					+ (badge.isVisible() ? badge.getText() : "")).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void barsShowTheOpenFunctionsWithMarkersAndCounts() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			Rect r = ((Component) ((Container) MenuBar.instance.getTop().getChild(0)).getChild(1)).clientArea();
			d.tap(r.centerX(), r.centerY()); // buy vigour (19) opens; it follows the local 8200
			d.await("FunctionBuyVigourView", true);
			// 8288 core.state.FunctionStates, flags 7: open ids (bottom bar, top 87 19 10 88); "new"
			// notices on 2 (bag) and 5 (skills, in the strength popup 92); details flags 3: money buys
			// (model.state.Wallet flags 1: left 5), vigour buys (left 4)
			server.push("send 8288 int 7 short 10 short 83 short 84 short 4 short 92 short 2 short 1 short 87 short 19"
					+ " short 10 short 88 short 2 short 2 short 5 int 3 int 1 byte 5 int 1 byte 4");
			// 8289 data.menu.MenuEntry, flags 3: arena (12) opens, with a "new" notice
			server.push("send 8289 int 3 short 12 bool true");
			// 8290 the details alone, flags 2: vigour buys left 3
			server.push("send 8290 int 2 int 1 byte 3");
			// 8291 data.menu.MenuDelta, flags 1: money buys left 4; then the local 8200
			server.push("send 8291 int 1 int 1 byte 4");
			// 8368 proto.activity.RewardCountData, flags 3: 2 rewards and 1 rebate to claim
			server.push("send 8368 int 3 short 2 short 1");
			d.waitMs(500);
			// BOTTOM_MENUS 83 84 4 92 2 1; MENUS 87 19 10 12 15 88 96 17 101
			assertEquals("o o o o* o* o", shown(MenuBar.instance.getBottom()));
			assertEquals("o o3 o4 o* - o3 - - -", shown(MenuBar.instance.getTop()));
			assertTrue(titleOf(Device.window("FunctionBuyVigourView")).endsWith("hc3hd"));
		}
	}

	/** The window frame's title text (an app.widget.text.TextLabel content), or "". */
	private static String titleOf(Component c)
	{
		if (c.content() instanceof app.widget.text.TextLabel)
			return ((app.widget.text.TextLabel) c.content()).getText();
		if (c instanceof Container)
			for (Object o : ((Container) c).originalChildren()) {
				String t = titleOf((Component) o);
				if (!t.isEmpty())
					return t;
			}
		return "";
	}
}
