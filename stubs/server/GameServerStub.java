// Stand-in for the game's login and game server: answers packets from a reply script, no game rules.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.net.Packet;

/**
 * Usage: GameServerStub SCRIPT [PORT]; listens on 127.0.0.1:PORT (default 8038), each client in
 * its own thread, packets framed by {@link Packet}. Prints "recv CODE LEN" and "send CODE LEN".
 * <p>
 * Reply script, one statement a line, {@code #} starts a comment:
 * <pre>
 * on CODE          the send lines below answer every received packet with this code
 * now              the send lines below go to each client as soon as it connects
 *   send CODE FIELD...   one packet; its body is the fields in order, big-endian:
 *     byte N | short N | int N | long N | float F | bool true|false
 *     utf "text with spaces"   (or utf word; writeUTF)
 *     rep N { FIELD... }       a short N, then the same fields N times (may nest); for an
 *                              array of different values write the count yourself: short 2 ...
 * </pre>
 * Numbers may be decimal or 0x hex. Standard input takes "send CODE FIELD..." lines, sent at once
 * to every connected client.
 */
public final class GameServerStub
{
	static final Map<Integer, List<Packet>> ON = new HashMap<>();
	static final List<Packet> NOW = new ArrayList<>();
	static final List<DataOutputStream> CLIENTS = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException
	{
		List<Packet> block = null;
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8))
		{
			List<String> t = tokens(line);
			if (t.isEmpty())
				continue;
			if (t.get(0).equals("on") && t.size() == 2)
				block = ON.computeIfAbsent(Integer.decode(t.get(1)), k -> new ArrayList<>());
			else if (t.get(0).equals("now") && t.size() == 1)
				block = NOW;
			else if (t.get(0).equals("send") && block != null)
				block.add(packet(t));
			else
				throw new IllegalArgumentException("bad script line: " + line);
		}
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8038;
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("listening 127.0.0.1:" + port);
		Thread console = new Thread(GameServerStub::console);
		console.setDaemon(true);
		console.start();
		while (true)
		{
			Socket s = ss.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static void console()
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try
		{
			for (String line; (line = r.readLine()) != null;)
			{
				List<String> t = tokens(line);
				if (t.isEmpty())
					continue;
				try
				{
					if (!t.get(0).equals("send"))
						throw new IllegalArgumentException("only send lines are read here");
					Packet p = packet(t);
					for (DataOutputStream out : CLIENTS)
						send(out, p);
				}
				catch (RuntimeException | IOException e)
				{
					System.out.println("error " + e.getMessage());
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("stdin closed: " + e);
		}
	}

	static void serve(Socket s)
	{
		DataOutputStream out = null;
		System.out.println("connect " + s.getPort());
		try (Socket c = s)
		{
			DataInputStream in = new DataInputStream(c.getInputStream());
			out = new DataOutputStream(c.getOutputStream());
			CLIENTS.add(out);
			for (Packet p : NOW)
				send(out, p);
			while (true)
			{
				Packet p = Packet.readFrom(in);
				System.out.println("recv " + p.getCode() + " " + p.getBody().length);
				List<Packet> reply = ON.get((int) p.getCode());
				if (reply != null)
					for (Packet r : reply)
						send(out, r);
			}
		}
		catch (EOFException e)
		{
		}
		catch (IOException e)
		{
			System.out.println("error " + e);
		}
		CLIENTS.remove(out);
		System.out.println("disconnect " + s.getPort());
	}

	static void send(DataOutputStream out, Packet p) throws IOException
	{
		synchronized (out)
		{
			p.writeTo(out);
		}
		System.out.println("send " + p.getCode() + " " + p.getBody().length);
	}

	/** Builds "send CODE FIELD..." into a packet. */
	static Packet packet(List<String> t) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int[] i = { 2 };
		fields(t, i, new DataOutputStream(b), false);
		return new Packet(Integer.decode(t.get(1)).shortValue(), b.toByteArray());
	}

	/** Writes fields from t[i] on, up to the end or, inside a rep, its "}" (consumed). */
	static void fields(List<String> t, int[] i, DataOutputStream o, boolean rep) throws IOException
	{
		while (i[0] < t.size())
		{
			String type = t.get(i[0]++);
			if (type.equals("}") && rep)
				return;
			if (i[0] >= t.size())
				throw new IllegalArgumentException(type + " without a value");
			String v = t.get(i[0]++);
			switch (type)
			{
			case "byte": o.writeByte(Integer.decode(v)); break;
			case "short": o.writeShort(Integer.decode(v)); break;
			case "int": o.writeInt(Integer.decode(v)); break;
			case "long": o.writeLong(Long.decode(v)); break;
			case "float": o.writeFloat(Float.parseFloat(v)); break;
			case "bool": o.writeBoolean(Boolean.parseBoolean(v)); break;
			case "utf": o.writeUTF(v); break;
			case "rep":
				if (i[0] >= t.size() || !t.get(i[0]++).equals("{"))
					throw new IllegalArgumentException("rep N { ... }");
				ByteArrayOutputStream one = new ByteArrayOutputStream();
				fields(t, i, new DataOutputStream(one), true);
				int n = Integer.decode(v);
				o.writeShort(n);
				for (int k = 0; k < n; k++)
					one.writeTo(o);
				break;
			default: throw new IllegalArgumentException("unknown field type " + type);
			}
		}
		if (rep)
			throw new IllegalArgumentException("rep without }");
	}

	/** Splits on blanks; "quoted text" is one token; # outside quotes ends the line. */
	static List<String> tokens(String line)
	{
		List<String> t = new ArrayList<>();
		int i = 0, n = line.length();
		while (i < n)
		{
			char c = line.charAt(i);
			if (Character.isWhitespace(c))
				i++;
			else if (c == '#')
				break;
			else if (c == '"')
			{
				int e = line.indexOf('"', i + 1);
				if (e < 0)
					throw new IllegalArgumentException("unclosed quote: " + line);
				t.add(line.substring(i + 1, e));
				i = e + 1;
			}
			else
			{
				int e = i;
				while (e < n && !Character.isWhitespace(line.charAt(e)))
					e++;
				t.add(line.substring(i, e));
				i = e;
			}
		}
		return t;
	}
}
