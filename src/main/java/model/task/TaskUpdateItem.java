/*
 * Decodes one task change as a flags word, an optional change-type byte under bit 1 and an
 * optional BattleInfo under bit 2, in that order. It also provides the count-prefixed array form
 * that TaskUpdate uses for a whole batch.
 */
package model.task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One task change: 0 = update fields of a held task, 1 = add, 2 = delete. */
public final class TaskUpdateItem implements NetData
{
	private int flags;
	private byte updateType;
	private BattleInfo task;

	public byte getUpdateType() { return updateType; }
	public BattleInfo getTask() { return task; }

	static TaskUpdateItem[] readArray(DataInputStream dis) throws IOException
	{
		// Reads a signed 16-bit count, then creates and decodes each element in turn; a count of 0
		// gives an empty array, not null.
		TaskUpdateItem[] a = new TaskUpdateItem[dis.readShort()];
		for (int i = 0; i < a.length; i++)
		{
			a[i] = new TaskUpdateItem();
			a[i].read(dis);
		}
		return a;
	}

	static void writeArray(DataOutputStream dos, TaskUpdateItem[] a) throws IOException
	{
		// A null array is written as count 0, which readArray turns back into an empty array.
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			a[i].write(dos);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) updateType = dis.readByte();
		if ((flags & 2) != 0)
		{
			task = new BattleInfo();
			task.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(updateType);
		if ((flags & 2) != 0) task.write(dos);
	}
}
