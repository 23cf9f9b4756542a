/*
 * Taps the website label, which must end the app. Device.exitOf reports "exit -1" for that tap.
 * The app must start an ACTION_VIEW intent for the site URL and leave the activity finishing.
 */
package ui.login;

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
public class WebsiteTest
{
	@Test
	public void websiteButtonOpensSiteAndExits() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE);
			Device d = Device.launch();
			server.expect(4097);
			d.waitMs(300);
			// The tap runs inside exitOf so the exit it triggers is captured as a string rather
			// than ending the test run.
			assertEquals("exit -1", Device.exitOf(() -> d.tap(685, 429))); // 游戏网站
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			// The site URL is fixed in the client, not taken from Login.list or any reply
			// registered here.
			assertEquals("http://127.0.0.1:8038/", view.getDataString());
			assertTrue(d.activity.isFinishing());
		}
	}
}
