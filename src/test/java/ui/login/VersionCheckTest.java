/*
 * Taps the update label and expects the client to send 4109 with LoginData flags 512. The 4107
 * reply supplies an update URL. Confirming the resulting dialog must start an activity whose data
 * is that URL.
 */
package ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;

import net.login.LoginData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionCheckTest
{
	@Test
	public void updateButtonAsksVersionAndOffersUpdate() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// 4107: net.lorronia.VersionInfo, 1 url, 2 version (2: an update that keeps running)
			server.on(4097, Login.PROFILE).on(4109, "send 4107 int 3 utf http://127.0.0.1/update short 2");
			Device d = Device.launch();
			server.expect(4097);
			d.waitMs(300);
			d.tap(685, 339); // 版本更新
			LoginData ask = new LoginData();
			server.expect(4109).read(ask);
			// The exact flag value the client sets when asking for the version; any other bit set
			// would change the number.
			assertEquals(512, ask.getFlags());
			d.await("Dialog", true);
			d.tap(446, 270); // 确定: update
			// Robolectric records started activities; this returns the intent launched by the
			// confirm tap, or null if none was started, which would fail on the next line.
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("http://127.0.0.1/update", view.getDataString());
		}
	}
}
