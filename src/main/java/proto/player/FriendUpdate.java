/*
 * Wraps a list of friend changes with the same flags-then-count layout as the friend list. Each
 * item decodes its own op and friend, so the order of items on the wire is the order of the array.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Friend list changes (8259). */
public final class FriendUpdate implements NetData
{
	private int flags;
	private FriendUpdateItem[] items;

	public FriendUpdateItem[] getItems() { return items; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Items are created fresh per read; a count of zero gives an empty array, not null.
			items = new FriendUpdateItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
				(items[i] = new FriendUpdateItem()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(items.length);
			for (FriendUpdateItem e : items)
				e.write(dos);
		}
	}
}
