/*
 * Walks the back key from the world screen: the first back opens a leave dialog whose cancel keeps
 * the main HUD, the second back's confirm sends an empty logout packet 8275 and shows a retry
 * question. Cancelling that question ends the app with exit code -1, starts no other activity and
 * leaves the activity finishing.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackKeyTest
{
	@Test
	public void backAsksBeforeLeavingAndTheExitButtonEnds() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			d.back();
			d.waitMs(300);
			assertTrue(Life.texts("Dialog").contains("aI")); // leave?
			// The coordinates are those of the dialog's cancel button; the dialog must close
			// before the HUD check.
			d.tap(521, 270); // 取消: stay
			d.await("Dialog", false);
			assertNotNull(Device.window("MainHud"));
			d.back();
			d.waitMs(300);
			d.tap(446, 270); // 确定
			// expect waits for the client's 8275 request; an empty body is the logout.
			assertEquals(0, server.expect(8275).getBody().length); // logged out
			assertTrue(Life.texts("Dialog").contains("sp_dialog")); // config.xml's retry question
			d.waitMs(300);
			// exitOf runs the tap and captures the exit call it triggers as text.
			assertEquals("exit -1", Device.exitOf(() -> d.tap(521, 270))); // 取消: exit, no site
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertTrue(d.activity.isFinishing());
		}
	}
}
