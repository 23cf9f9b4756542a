/*
 * Builds an item request through setters that store a value and set its presence bit. write() then
 * sends the flags int followed by location, position, actor id, destination position and
 * destination location in that order, each only if marked. read() decodes the same layout, and
 * addFlag() can mark a field without its setter, sending its current value.
 */
package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** An item request (8209 .. 8297, 16411): where the item is, and where it goes. */
public final class ItemOperation implements NetData
{
	/**
	 * Bits are 1 location, 2 position, 4 actor id, 8 destination position and 16 destination
	 * location. An unset field costs no bytes, so location plus position makes 4 + 1 + 1 = 6
	 * bytes.
	 */
	private int flags;
	private byte location;
	private byte position;
	private int actorId;
	private byte destPosition;
	private byte destLocation;

	public void setLocation(byte v) { location = v; flags |= 1; }
	public void setPosition(byte v) { position = v; flags |= 2; }
	public void setActorId(int v) { actorId = v; flags |= 4; }
	public void setDestPosition(byte v) { destPosition = v; flags |= 8; }
	public void setDestLocation(byte v) { destLocation = v; flags |= 16; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) location = dis.readByte();
		if ((flags & 2) != 0) position = dis.readByte();
		if ((flags & 4) != 0) actorId = dis.readInt();
		if ((flags & 8) != 0) destPosition = dis.readByte();
		if ((flags & 16) != 0) destLocation = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(location);
		if ((flags & 2) != 0) dos.writeByte(position);
		if ((flags & 4) != 0) dos.writeInt(actorId);
		if ((flags & 8) != 0) dos.writeByte(destPosition);
		if ((flags & 16) != 0) dos.writeByte(destLocation);
	}

	/** ORs bits into the flags word. */
	public void addFlag(int flag) { flags |= flag; }
}
