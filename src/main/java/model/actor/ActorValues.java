/*
 * Carries an id and a list of shorts over a stream behind a 32-bit mask, with bit 1 for the id and
 * bit 2 for a short-count array.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Inherit values of a partner (request 8326, reply 8327). */
public final class ActorValues implements NetData
{
	private int flags;
	private int id;
	private short[] values;

	/**
	 * setId ORs bit 1 in and keeps the other bits, unlike prepareRequest, which drops bit 2 so a
	 * reused object does not send the values back.
	 */
	public void setId(int v) { id = v; flags |= 1; }
	public short[] getValues() { return values; }

	/** Sends only the id. */
	public void prepareRequest() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0)
		{
			values = new short[dis.readShort()];
			for (int i = 0; i < values.length; i++)
				values[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0)
		{
			dos.writeShort(values.length);
			for (short e : values)
				dos.writeShort(e);
		}
	}
}
