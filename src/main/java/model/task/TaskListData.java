/*
 * Holds a task list decoded from a flags word followed, when bit 1 is set, by a signed 16-bit
 * count and that many BattleInfo records. The write method emits the same layout, so a read
 * instance round-trips.
 */
package model.task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A task list: the player's tasks (8244) or the tasks an NPC offers (inside NpcActor). */
public final class TaskListData implements NetData
{
	private int flags;
	private BattleInfo[] tasks;

	public BattleInfo[] getTasks() { return tasks; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// The count comes from readShort, so at most 32767 tasks fit, and a negative count
			// makes the array allocation throw.
			tasks = new BattleInfo[dis.readShort()];
			for (int i = 0; i < tasks.length; i++)
			{
				tasks[i] = new BattleInfo();
				tasks[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null array is written as count 0, so the bit still has a decodable body.
			dos.writeShort(tasks == null ? 0 : tasks.length);
			for (int i = 0; tasks != null && i < tasks.length; i++)
				tasks[i].write(dos);
		}
	}
}
