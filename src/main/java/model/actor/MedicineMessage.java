/*
 * Builds a small request that names an actor, a type and a quality, each guarded by one bit of a
 * 32-bit mask and written in bit order after the mask.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The 8265 request to use a medicine on an actor. */
public final class MedicineMessage implements NetData
{
	private int flags;
	private int actorId;
	private byte type;
	private byte quality;

	public void setActorId(int v) { actorId = v; flags |= 1; }
	public void setType(byte v) { type = v; flags |= 2; }
	public void setQuality(byte v) { quality = v; flags |= 4; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) actorId = dis.readInt();
		if ((flags & 2) != 0) type = dis.readByte();
		if ((flags & 4) != 0) quality = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// finish keeps only bits 1, 2 and 4, so a mask of 15 becomes 7 and bits left by an earlier
		// read are not sent.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(actorId);
		if ((flags & 2) != 0) dos.writeByte(type);
		if ((flags & 4) != 0) dos.writeByte(quality);
	}

	/** Keeps the three fields of the request. */
	public void finish() { flags &= 7; }
}
