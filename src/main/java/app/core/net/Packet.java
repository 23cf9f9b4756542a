package app.core.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: a short code and a body. On the wire a packet is framed as the code (short), the
 * body length (int) and the body bytes, all big-endian. The body is the NetData parts written in
 * order; reading takes them back in the same order.
 */
public final class Packet
{
	/** The actor id of the logged-in account, set after login. */
	private static int actorId;

	private final short code;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final DataOutputStream dos = new DataOutputStream(out);
	private DataInputStream dis;

	public Packet(short code, byte[] body)
	{
		this.code = code;
		this.dis = new DataInputStream(new ByteArrayInputStream(body));
		out.write(body, 0, body.length);
	}

	private Packet(short code)
	{
		this.code = code;
	}

	/** A new outgoing packet with an empty body. */
	public static Packet create(short code)
	{
		return new Packet(code);
	}

	public static void setActorId(int id)
	{
		actorId = id;
	}

	public static int getActorId()
	{
		return actorId;
	}

	public short getCode()
	{
		return code;
	}

	/** Empties the body before it is written. */
	public void prepare()
	{
		out.reset();
		dis = null;
	}

	/** Appends the encoding of d to the body. */
	public void write(NetData d)
	{
		try {
			d.write(dos);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void write(int v)
	{
		try {
			dos.writeInt(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeShort(short v)
	{
		try {
			dos.writeShort(v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Fills d from the body, continuing where the last read stopped. */
	public void read(NetData d)
	{
		if (dis == null)
			dis = new DataInputStream(new ByteArrayInputStream(getBody()));
		try {
			d.read(dis);
		} catch (IOException e) {
			throw new IllegalStateException("packet " + code + " too short", e);
		}
	}

	public byte[] getBody()
	{
		return out.toByteArray();
	}

	/** Writes the framed packet: code, body length, body. */
	public void writeTo(DataOutputStream os) throws IOException
	{
		byte[] body = getBody();
		os.writeShort(code);
		os.writeInt(body.length);
		os.write(body);
		os.flush();
	}

	/** Reads one framed packet; throws EOFException at the end of the stream. */
	public static Packet readFrom(DataInputStream is) throws IOException
	{
		short code = is.readShort();
		int len = is.readInt();
		if (len < 0)
			throw new IOException("bad body length " + len);
		byte[] body = new byte[len];
		is.readFully(body);
		return new Packet(code, body);
	}
}
