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
import java.net.Socket;

import app.core.net.Packet;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LostConnectionTest
{
	@Test
	public void droppedConnectionReturnsToStartMenuAndTheOperatorLogsInAgain() throws Exception
	{
		try (ReplyServer login = new ReplyServer();
				ServerSocket game = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// the game server of the list reads the client's first packet, then hangs up
			login.on(4097, Life.PROFILE, Life.list("http://127.0.0.1:" + game.getLocalPort()));
			Device d = Device.launch();
			login.expect(4097);
			d.await("ServerListDialog", true);
			d.tap(230, 103); // the server
			try (Socket s = game.accept()) {
				assertEquals(4105, Packet.readFrom(new java.io.DataInputStream(s.getInputStream())).getCode());
			}
			d.await("StartMenu", true);
			d.await("Dialog", true);
			d.waitMs(300);
			assertTrue(Life.texts("Dialog").contains("ts")); // connection lost
			assertFalse(com.game.duel.WaitOverlay.isWaiting()); // the 4105 wait is dropped
			d.tap(521, 270); // 关闭: close the message
			d.tap(685, 247); // 切换帐号: the operator signs in again
			login.expect(4097);
			d.await("ServerListDialog", true);
		}
	}
}
