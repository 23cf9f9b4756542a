/*
 * Enters the world with two server pushes, a timed banner and a two-choice question, taps the
 * second choice and decodes the client's 28675 answer. The answer body must be flags 9, the
 * question id 3 and a one-byte choice, after which the message box closes.
 */
package com.game.app;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import game.scene.World;
import server.ReplyServer;
import start.Device;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerMessagesTest
{
	@Test
	public void bannerAndQuestionOnEnteringChoiceIsSent() throws Exception
	{
		try (ReplyServer server = new ReplyServer()) {
			Device d = World.enter(server,
					"send 28679 int 3 utf \"maintenance\" byte 30", // net.lorronia.ProfileInfo 1 text, 2 seconds
					// net.lorronia.ListData 7: 1 id, 2 title, 4 choices
					"send 28674 int 7 int 3 utf \"join the event?\" short 2 utf \"yes\" utf \"no\"");
			// The question arrives in a MessageBox, which must open before the tap.
			d.await("MessageBox", true);
			d.waitMs(300);
			d.shot(new java.io.File("target/server-messages.png")); // the banner over the question
			d.tap(420, 255); // "no", the second choice
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(server.expect(28675).getBody()));
			// The tapped "no" is the second of two choices and is sent as byte 1 after flags 9 and
			// id 3.
			assertArrayEquals(new int[] { 9, 3, 1 }, new int[] { in.readInt(), in.readInt(), in.readByte() }); // ListData 9: id, kind
			d.await("MessageBox", false);
		}
	}
}
