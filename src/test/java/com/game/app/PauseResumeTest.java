/*
 * Runs the activity lifecycle by hand from the world screen and checks the game's pause flags and
 * the music player's state follow it. Pause plus stop sets flag value 4 and pauses the music;
 * restart, start and resume clear the flags and restart it. onLowMemory then brings up a dialog
 * with a low-memory text.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Instrumentation;

import org.robolectric.shadows.ShadowMediaPlayer.State;

import game.ui.system.MusicPlayer;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseResumeTest
{
	@Test
	public void leavingTheScreenPausesGameAndMusicAndComingBackResumesThem() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = Device.enterWorld(server);
			assertEquals(State.STARTED, music());
			Instrumentation in = new Instrumentation();
			in.callActivityOnPause(d.activity);
			in.callActivityOnStop(d.activity);
			// After pause and stop the flags read exactly 4.
			assertEquals(4, GameActivityController.getInstance().getPauseFlags());
			assertEquals(State.PAUSED, music());
			in.callActivityOnRestart(d.activity);
			in.callActivityOnStart(d.activity);
			in.callActivityOnResume(d.activity);
			assertEquals(0, GameActivityController.getInstance().getPauseFlags());
			assertEquals(State.STARTED, music());

			d.activity.onLowMemory();
			d.waitMs(100);
			assertTrue(Life.texts("Dialog").contains("Low Memory"));
		}
	}

	/**
	 * Reads the private mPlayer field of the MusicPlayer instance by reflection and returns the
	 * Robolectric shadow's playback state; ScreenLockTest reuses it.
	 */
	static State music() throws Exception
	{
		java.lang.reflect.Field f = MusicPlayer.class.getDeclaredField("mPlayer");
		f.setAccessible(true);
		return shadowOf((android.media.MediaPlayer) f.get(MusicPlayer.instance)).getState();
	}
}
