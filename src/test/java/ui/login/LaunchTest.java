/*
 * Launches the launcher activity, waits for the 4097 sign-in packet and the start menu, then
 * compares the menu's labels. No replies are registered here, so the flow stops at the start menu.
 */
package ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cy.wxol.Wx_mlActivity;

import app.ui.Component;
import app.ui.widget.TextLabel;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest
{
	@Test
	public void launcherSignsInAndGameShowsStartMenu() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.launch();
			assertTrue(d.activity instanceof Wx_mlActivity);
			server.expect(4097);
			d.await("StartMenu", true);
			StringBuilder labels = new StringBuilder();
			// Every original child is cast to TextLabel, so a child of another type would fail
			// with ClassCastException.
			for (Object c : StartMenu.instance.originalChildren())
				labels.append(((TextLabel) c).getText()).append('|');
			// Each label appends a '|', so the expected text ends with one after the fourth label.
			assertEquals("版本号: V 5.0|游戏网站|版本更新|切换帐号|", labels.toString());
			d.waitMs(300);
			d.shot(new File("target/start-menu.png"));
		}
	}
}
