package model;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import app.core.net.Packet;

/** Packet bodies for the data round-trip tests: built from values, written from and read into data. */
final class Bodies
{
	/** A body from typed values: Long, Integer, Short, Byte, Boolean, String (UTF). */
	static byte[] bytes(Object... values) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		for (Object v : values)
		{
			if (v instanceof Long) o.writeLong((Long) v);
			else if (v instanceof Integer) o.writeInt((Integer) v);
			else if (v instanceof Short) o.writeShort((Short) v);
			else if (v instanceof Byte) o.writeByte((Byte) v);
			else if (v instanceof Boolean) o.writeBoolean((Boolean) v);
			else o.writeUTF((String) v);
		}
		return b.toByteArray();
	}

	static byte[] body(NetData d)
	{
		Packet p = Packet.create((short) 1);
		p.write(d);
		return p.getBody();
	}

	static <T extends NetData> T read(byte[] body, T d)
	{
		new Packet((short) 1, body).read(d);
		return d;
	}
}
