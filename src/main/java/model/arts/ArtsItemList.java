/*
 * Holds the full martial art list as an int bitmask and then, when bit 1 is set, a 16-bit count
 * followed by that many ArtsItem records, each parsed by its own read.
 */
package model.arts;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** All martial arts (13393). */
public final class ArtsItemList implements NetData
{
	private int flags;
	private ArtsItem[] items;

	public ArtsItem[] getItems() { return items; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			items = new ArtsItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
				(items[i] = new ArtsItem()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// The count is written as a short, so the list length must fit in 16 bits for read to
			// get it back.
			dos.writeShort(items.length);
			for (ArtsItem e : items)
				e.write(dos);
		}
	}
}
