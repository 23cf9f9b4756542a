/*
 * Wraps an array of task changes: a flags word, then, when bit 1 is set, the array in the
 * count-prefixed form that TaskUpdateItem.readArray and writeArray share.
 */
package model.task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Task changes for the player (8245). */
public final class TaskUpdate implements NetData
{
	private int flags;
	private TaskUpdateItem[] items;

	public TaskUpdateItem[] getItems() { return items; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// With bit 1 clear, items keeps its previous value, which is null on a fresh instance.
		if ((flags & 1) != 0) items = TaskUpdateItem.readArray(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) TaskUpdateItem.writeArray(dos, items);
	}
}
