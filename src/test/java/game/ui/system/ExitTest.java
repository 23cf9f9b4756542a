/*
 * Follows the exit button through its confirm dialog to the 8275 request with an empty body. A
 * second dialog follows, whose retry tap starts a browser intent and finishes the activity.
 * Settings.tapToExit returns what the tap led to, here "exit -1". Robolectric's shadow application
 * records the started intent so its URL can be checked.
 */
package game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest
{
	@Test
	public void exitAsksThenLogsOutAndTheRetryButtonOpensTheSiteAndEnds() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Settings.open(server);
			d.tap(400, 325); // exit
			d.await("Dialog", true); // asks (R.string.aI)
			d.waitMs(300);
			d.tap(446, 270); // 确定
			// The request is checked before the second dialog is awaited, which fixes the order:
			// confirm, request, then the retry dialog.
			assertEquals(0, server.expect(8275).getBody().length);
			d.await("Dialog", true); // config.xml's sp_dialog: retry or exit
			d.waitMs(300);
			assertEquals("exit -1", Settings.tapToExit(d, 446, 270)); // retry: the site, then the end
			// getNextStartedActivity returns the next unread intent the app started, here the one
			// launched by the retry tap.
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("http://127.0.0.1:8038/", view.getDataString());
			assertTrue(d.activity.isFinishing());
		}
	}
}
