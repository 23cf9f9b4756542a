/*
 * Taps the only server row and decodes the 4105 packet. The LoginData must carry server id 7 and
 * the signed-in account. The registered 4106 reply then leads the client on to send 4101.
 */
package ui.login;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import net.login.LoginData;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickServerTest
{
	@Test
	public void tappingServerRowEntersItWithTheAccount() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			server.on(4097, Login.PROFILE, Login.list(1)).on(4105, "send 4106");
			System.setProperty("wxd.account", "alice");
			Device d = Device.launch();
			d.await("ServerListDialog", true);
			d.tap(230, 103);
			// the body is the flags word, then the login data
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(server.expect(4105).getBody()));
			// Skips the flags word; without it LoginData would read from the wrong offset.
			in.readInt();
			LoginData enter = new LoginData();
			enter.read(in);
			// The 7 is the server id written by Login.list as rep 1 { int 7 }.
			assertEquals(7, enter.getLastServerId());
			assertEquals("alice", enter.getAccount());
			// a role exists on that server: the game is entered
			server.expect(4101);
		}
	}
}
