/*
 * Tests InputManager against a local ServerSocket: outgoing packets arrive framed with their code
 * and body, a reply reaches the action bound for its code, and byte status keys 1 and 2 report
 * connect failure and connection loss. Every action appends to a shared queue, and next drains it
 * while idling the Robolectric main looper, because the bound actions run on the main thread. A
 * deliberate close must raise no status event.
 */
package app.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.event.net.ByteEventKey;
import app.event.net.NetEvent;
import app.ui.EventDispatcher;
import app.ui.dispatch.UiRoot;
import net.lorronia.VersionInfo;

@RunWith(RobolectricTestRunner.class)
public class InputManagerTest
{
	/**
	 * Capacity 10; add throws if more than ten results pile up unread.
	 */
	private final BlockingQueue<Object> got = new ArrayBlockingQueue<Object>(10);

	private EventDispatcher listener()
	{
		EventDispatcher d = new EventDispatcher();
		// The 4107 action decodes the body as VersionInfo and records "url/version", so one string
		// proves both fields arrived.
		d.setOnNetRcvAction((short) 4107, e -> {
			VersionInfo v = new VersionInfo();
			((NetEvent) e).packet.read(v);
			got.add(v.getUrl() + "/" + v.getVersion());
			e.consume();
		});
		// Status keys: byte 1 records "failed", byte 2 records "lost".
		d.bindAction(ByteEventKey.of((byte) 1), e -> got.add("failed"));
		d.bindAction(ByteEventKey.of((byte) 2), e -> got.add("lost"));
		// The dispatcher is installed on UiRoot, where the test expects incoming events to reach
		// these actions.
		UiRoot.getInstance().setEventListener(d);
		return d;
	}

	/** What the bound actions got next, within ms: they run on the main thread, this test's. */
	private Object next(long ms) throws InterruptedException
	{
		// Each pass idles the main looper so posted actions run, then waits up to 10 ms on the
		// queue; after ms elapse it returns null, e.g. 300 ms gives roughly 30 passes.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			Object o = got.poll(10, TimeUnit.MILLISECONDS);
			if (o != null)
				return o;
		}
		return null;
	}

	@Test
	public void sentPacketIsFramedAndReplyReachesBoundAction() throws Exception
	{
		listener();
		// Port 0 lets the system choose a free port.
		try (ServerSocket server = new ServerSocket(0)) {
			InputManager im = new InputManager();
			im.connect("http://127.0.0.1:" + server.getLocalPort());
			VersionInfo req = new VersionInfo();
			req.setUrl("u");
			Packet p = Packet.create((short) 4109);
			p.write(req);
			im.send(p);
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				Packet sent = Packet.readFrom(in);
				assertEquals(4109, sent.getCode());
				assertEquals(4, sent.getBody().length); // flags only: the url's bit is not set

				java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
				DataOutputStream b = new DataOutputStream(body);
				b.writeInt(3);
				b.writeUTF("http://x");
				b.writeShort(2);
				new Packet((short) 4107, body.toByteArray()).writeTo(new DataOutputStream(s.getOutputStream()));
				assertEquals("http://x/2", next(5000));
				// Receiving a reply leaves the client's connection open.
				assertTrue(im.isOpen());
			}
			// the server side closed: the lost-connection status event
			assertEquals("lost", next(5000));
			// The loss was also seen by the client, so isOpen turns false.
			assertFalse(im.isOpen());
		}
	}

	@Test
	public void refusedConnectRaisesFailureAndCloseRaisesNothing() throws Exception
	{
		listener();
		int port;
		// Binding and then closing yields a port where nothing listens, so the connect is refused
		// and status key 1 fires.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		InputManager im = new InputManager();
		im.connect("127.0.0.1:" + port);
		assertEquals("failed", next(5000));

		try (ServerSocket server = new ServerSocket(0)) {
			im.connect("127.0.0.1:" + server.getLocalPort());
			try (Socket s = server.accept()) {
				// Closing twice must neither throw nor raise an event.
				im.close();
				im.close();
				assertEquals(-1, s.getInputStream().read()); // closed by the client
				// Waiting 300 ms and getting null shows a client-side close raises no "lost"
				// event.
				assertEquals(null, next(300));
			}
		}
	}

	@Test
	public void netAndDockKeysOfOneCodeDiffer()
	{
		// These compare with ==, so they only check that net, dock and byte keys for the same
		// number are distinct objects.
		assertFalse(NetEvent.toKey((short) 8354) == app.event.dock.DockEvent.toKey((short) 8354));
		assertFalse(ByteEventKey.of((byte) 1) == NetEvent.toKey((short) 1));
	}
}
