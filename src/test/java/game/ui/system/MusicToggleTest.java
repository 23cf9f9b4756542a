/*
 * Stores music as off in the app's "wuxiaPro" preferences before the world starts, then opens the
 * settings dialog through Settings.open and taps its music button twice. While music is off the
 * MusicPlayer holds no player. One tap creates a started player and the button label changes, and
 * a second tap drops the player back to null and restores the first label.
 */
package game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowMediaPlayer;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicToggleTest
{
	@Test
	public void savedMusicOffStaysSilentUntilTheMusicButtonTurnsItOn() throws Exception
	{
		// commit writes the flag at once, and it is stored before Settings.open enters the world,
		// so the app finds music off from the start.
		RuntimeEnvironment.getApplication().getSharedPreferences("wuxiaPro", 0).edit().putBoolean("isMusicOn", false).commit();
		try (ReplyServer server = new ReplyServer()) {
			Device d = Settings.open(server);
			assertNull(MusicPlayer.instance.mPlayer);
			assertEquals("tv", SystemView.instance.music.getText()); // music: off
			// The music button of the settings dialog; this first tap turns music on.
			d.tap(400, 181);
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MusicPlayer.instance.mPlayer).getState());
			assertEquals("tu", SystemView.instance.music.getText());
			// Tapping the same spot again turns music off, so the player is released and the label
			// returns.
			d.tap(400, 181);
			assertNull(MusicPlayer.instance.mPlayer);
			assertEquals("tv", SystemView.instance.music.getText());
		}
	}
}
