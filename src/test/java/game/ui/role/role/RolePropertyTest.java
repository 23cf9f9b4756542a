/*
 * Touches the hero portrait on the role sheet to open the detailed attributes window. It checks
 * that values from the 8225 reply appear beside the labels. All 14 values for each of the three
 * heroes are 42, so "  42" can only come from that reply.
 */
package game.ui.role.role;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RolePropertyTest
{
	@Test
	public void portraitTouchShowsDetailedAttributes() throws Exception
	{
		try (ReplyServer s = new ReplyServer()) {
			// 8225: app.data.RoleProList 3: role id 1 (the account), 14 values for each of 3 heroes
			s.on(8224, "send 8225 int 3 int 1 rep 3 { rep 14 { int 42 } }");
			Device d = Heroes.enter(s);
			Heroes.bottomBar(d, 1);
			d.await("RoleView", true);
			d.tap(365, 190);
			d.await("RolePropertyView", true);
			// The request is checked after the window is up; the wait then lets the reply be
			// applied before the texts are read.
			s.expect(8224);
			d.waitMs(300);
			List<String> shown = Heroes.texts(Device.window("RolePropertyView"));
			assertTrue(shown.toString(), shown.containsAll(List.of("hero", "sN:    stunt1", "  88", "  9", "  42")));
		}
	}
}
