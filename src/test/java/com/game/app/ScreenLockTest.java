/*
 * Sends screen-off, screen-on and user-present broadcasts to the activity and checks pause flags
 * and music state. Screen-off sets flag value 1 and pauses music; screen-on clears the flags but
 * keeps the music paused; only user-present starts it again.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;

import org.robolectric.shadows.ShadowMediaPlayer.State;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLockTest
{
	@Test
	public void screenOffPausesAndUnlockingResumesTheMusic() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			d.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			// The broadcasts are handled asynchronously, so each check waits 100 ms first.
			d.waitMs(100);
			assertEquals(1, GameActivityController.getInstance().getPauseFlags()); // no drawing
			assertEquals(State.PAUSED, PauseResumeTest.music());
			d.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			d.waitMs(100);
			assertEquals(0, GameActivityController.getInstance().getPauseFlags());
			assertEquals(State.PAUSED, PauseResumeTest.music()); // still locked
			d.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			d.waitMs(100);
			// The user-present broadcast is what restarts the music.
			assertEquals(State.STARTED, PauseResumeTest.music());
		}
	}
}
