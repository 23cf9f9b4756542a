/*
 * Points the login server's list at a loopback port that no longer listens, selects that server
 * and checks the client falls back to the start menu with the connect-failed text and no wait
 * overlay left.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.net.ServerSocket;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConnectFailTest
{
	@Test
	public void unreachableGameServerReturnsToStartMenuWithItsMessage() throws Exception
	{
		int closed;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closed = s.getLocalPort(); // a port where nothing listens any more
		}
		try (ReplyServer login = new ReplyServer()) {
			// The login reply is the account profile followed by a one-server list whose address
			// is the dead port.
			login.on(4097, Life.PROFILE, Life.list("http://127.0.0.1:" + closed));
			Device d = Device.launch();
			d.await("ServerListDialog", true);
			d.tap(230, 103); // the server
			d.await("StartMenu", true);
			d.await("Dialog", true);
			assertTrue(Life.texts("Dialog").contains("tt")); // connect failed
			// A failed connect must also clear any wait the client was holding.
			assertFalse(com.game.duel.WaitOverlay.isWaiting());
		}
	}
}
