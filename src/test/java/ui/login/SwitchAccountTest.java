/*
 * Signs in as "first", then changes wxd.account and taps the switch-account label. The second 4097
 * packet must carry "second", which shows that the account is read again on each sign-in rather
 * than kept from the first.
 */
package ui.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.login.LoginData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwitchAccountTest
{
	@Test
	public void switchAccountSignsInAgainWithTheNewAccount() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE);
			System.setProperty("wxd.account", "first");
			Device d = Device.launch();
			server.expect(4097);
			d.waitMs(300);
			System.setProperty("wxd.account", "second");
			d.tap(685, 247); // 切换帐号
			LoginData again = new LoginData();
			server.expect(4097).read(again);
			assertEquals("second", again.getAccount());
		}
	}
}
