/*
 * Wraps one martial art change as an int bitmask, then the type byte (bit 1) and a nested ArtsItem
 * record (bit 2).
 */
package model.arts;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Type 0 changes the item with the same id, 1 adds it. */
public final class ArtsChange implements NetData
{
	private int flags;
	private byte type;
	private ArtsItem item;

	public byte getType() { return type; }
	public ArtsItem getItem() { return item; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		// Each flagged read creates a new ArtsItem, so references to the earlier item are not
		// altered.
		if ((flags & 2) != 0) (item = new ArtsItem()).read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		if ((flags & 2) != 0) item.write(dos);
	}
}
