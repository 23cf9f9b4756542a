/*
 * Reads and writes a list of ArtsChange records as an int bitmask and then, when bit 1 is set, a
 * 16-bit count followed by that many nested records.
 */
package model.arts;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Martial art changes (13394). */
public final class ArtsChangeList implements NetData
{
	private int flags;
	private ArtsChange[] changes;

	public ArtsChange[] getChanges() { return changes; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Each read builds a new array. A count that reads as negative makes the array
			// allocation throw.
			changes = new ArtsChange[dis.readShort()];
			for (int i = 0; i < changes.length; i++)
				(changes[i] = new ArtsChange()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(changes.length);
			for (ArtsChange e : changes)
				e.write(dos);
		}
	}
}
