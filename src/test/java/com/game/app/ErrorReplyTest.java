/*
 * Makes the reply server answer the login and the version check with empty packets and checks each
 * error shows its message, in a Dialog and then a MessageBox, while the pending wait is cleared.
 */
package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ErrorReplyTest
{
	@Test
	public void errorRepliesShowTheirMessageAndDropTheWaits() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			// on maps a request code to the replies to send; an empty body carries no flags or
			// fields.
			server.on(4097, "send 4097"); // the login refused: an empty 4097
			server.on(4109, "send 4096"); // the version check refused: an empty 4096
			Device d = Device.launch();
			server.expect(4097);
			d.await("Dialog", true);
			d.waitMs(300);
			assertTrue(Life.texts("Dialog").contains("cE"));
			assertFalse(com.game.duel.WaitOverlay.isWaiting()); // 4097 -> 4098 dropped
			d.tap(521, 270); // 关闭
			d.await("Dialog", false);
			d.tap(685, 339); // 版本更新 (4109, waits for 4107)
			server.expect(4109);
			// The version check's error appears in a MessageBox rather than a Dialog.
			d.await("MessageBox", true);
			assertTrue(Life.texts("MessageBox").contains("cE"));
			// The 4107 wait started by the version request must be dropped as well.
			assertFalse(com.game.duel.WaitOverlay.isWaiting());
		}
	}
}
