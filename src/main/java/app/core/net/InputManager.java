package app.core.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;

import android.os.Handler;
import android.os.Looper;

import app.core.event.net.ByteEventKey;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.ui.dispatch.UiRoot;

/**
 * The network manager: one TCP connection at a time to the host and port of a URL. Packets are
 * queued by send and written by the connection's own thread; each packet received becomes a
 * NetEvent for UiRoot.dispatchEvent, posted to the main thread where touches are dispatched too.
 * A failed connect raises the status event ByteEventKey 1, a connection lost while open raises
 * ByteEventKey 2.
 */
public final class InputManager
{
	private static final Packet END = Packet.create((short) 0);

	private volatile Link link;
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Closes the current connection and connects to address ("http://host:port" or "host:port"). */
	public void connect(String address)
	{
		close();
		Link l = new Link(address);
		link = l;
		l.start();
	}

	public void send(Packet p)
	{
		Link l = link;
		if (l != null)
			l.queue.add(p);
	}

	/** Sends what is queued, then closes. Safe to call more than once. */
	public void close()
	{
		Link l = link;
		link = null;
		if (l != null)
			l.queue.add(END);
	}

	public boolean isOpen()
	{
		return link != null;
	}

	private void status(Link l, byte status)
	{
		main.post(() -> dispatchStatus(l, status));
	}

	private void dispatchStatus(Link l, byte status)
	{
		if (link != l)
			return;
		link = null;
		final int key = ByteEventKey.of(status);
		UiRoot.getInstance().dispatchEvent(new BaseEvent() {
			@Override
			public int key()
			{
				return key;
			}
		});
	}

	private final class Link extends Thread
	{
		final LinkedBlockingQueue<Packet> queue = new LinkedBlockingQueue<Packet>();
		private final String address;
		private final Socket socket = new Socket();

		Link(String address)
		{
			super("net-read");
			this.address = address;
			setDaemon(true);
		}

		@Override
		public void run()
		{
			DataInputStream in;
			try {
				URI uri = URI.create(address.contains("://") ? address : "tcp://" + address);
				socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 10000);
				in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			} catch (Exception e) {
				android.util.Log.w("InputManager", "connect " + address + ": " + e);
				status(this, (byte) 1);
				return;
			}
			Thread writer = new Thread(this::write, "net-write");
			writer.setDaemon(true);
			writer.start();
			try {
				while (true) {
					Packet p = Packet.readFrom(in);
					android.util.Log.i("InputManager", "recv " + p.getCode() + " " + p.getBody().length);
					main.post(() -> {
						if (link == this)
							UiRoot.getInstance().dispatchEvent(new NetEvent(p));
					});
				}
			} catch (IOException e) {
				queue.add(END);
				status(this, (byte) 2);
			}
		}

		private void write()
		{
			try {
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				for (Packet p = queue.take(); p != END; p = queue.take()) {
					p.writeTo(out);
					android.util.Log.i("InputManager", "send " + p.getCode() + " " + p.getBody().length);
				}
			} catch (Exception e) {
				android.util.Log.w("InputManager", "write: " + e);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
