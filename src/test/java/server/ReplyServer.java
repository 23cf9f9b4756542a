package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.net.Packet;

/**
 * The game server for the job tests: 127.0.0.1 on Device.PORT, replies written in the
 * stand-in's script syntax ("send CODE FIELD..."), and every packet the client sends kept for the
 * test to inspect.
 */
public final class ReplyServer implements AutoCloseable
{
	private final ServerSocket socket;
	private final Map<Integer, List<Packet>> on = new ConcurrentHashMap<>();
	private final List<DataOutputStream> clients = new CopyOnWriteArrayList<>();
	private final LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<>();

	public ReplyServer() throws IOException
	{
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), start.Device.PORT));
		Thread t = new Thread(this::accept, "reply-server");
		t.setDaemon(true);
		t.start();
	}

	/** On a packet with this code, answer with these "send ..." lines. */
	public ReplyServer on(int code, String... sends)
	{
		List<Packet> list = on.computeIfAbsent(code, k -> new CopyOnWriteArrayList<>());
		for (String s : sends)
			list.add(parse(s));
		return this;
	}

	/** Sends a packet now to every connected client. */
	public void push(String send) throws IOException
	{
		Packet p = parse(send);
		for (DataOutputStream out : clients)
			synchronized (out) {
				try {
					p.writeTo(out);
				} catch (IOException e) {
					clients.remove(out); // a closed connection (the login channel)
				}
			}
	}

	/** The next packet the client sent with this code, skipping others; fails after 10 s. */
	public Packet expect(int code) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		for (long left; (left = end - System.currentTimeMillis()) > 0;) {
			// the client handles what it receives on the main thread, which is this test's
			Packet p = received.poll(Math.min(left, 20), TimeUnit.MILLISECONDS);
			if (p == null)
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			if (p != null && p.getCode() == code)
				return p;
		}
		throw new AssertionError("no packet " + code + " from the client");
	}

	private static Packet parse(String send)
	{
		try {
			return GameServerStub.packet(GameServerStub.tokens(send));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private void accept()
	{
		try {
			while (true) {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "reply-client");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket s)
	{
		DataOutputStream out = null;
		try (Socket c = s) {
			DataInputStream in = new DataInputStream(c.getInputStream());
			out = new DataOutputStream(c.getOutputStream());
			clients.add(out);
			while (true) {
				Packet p = Packet.readFrom(in);
				received.add(p);
				for (Packet r : on.getOrDefault((int) p.getCode(), new ArrayList<>()))
					synchronized (out) {
						r.writeTo(out);
					}
			}
		} catch (IOException e) {
			// client gone
		}
		clients.remove(out);
	}

	@Override
	public void close() throws IOException
	{
		socket.close();
	}
}
