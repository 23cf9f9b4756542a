/*
 * Holds one NPC's position, looks, dialog text, function ids and task list, each optional behind a
 * bit of a 32-bit mask, and moves them over a stream in bit order. setData merges a freshly read
 * update into a kept instance by copying only the fields the update carried and adding its bits,
 * so fields fill in over time and are never cleared.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.task.TaskListData;

/** An NPC on the map (inside MapData), changed in place by NpcUpdate (12297). */
public final class NpcActor implements NetData
{
	private int flags;
	private short npcId;
	private int x;
	private int y;
	private int spriteId;
	private int iconId;
	private String talk;
	private short[] functions;
	private TaskListData taskData;

	public short getNpcId() { return npcId; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getSpriteId() { return spriteId; }
	public int getIconId() { return iconId; }
	public String getTalk() { return talk; }
	/** Ids of the functions the NPC dialog offers. */
	public short[] getFunctions() { return functions; }
	/**
	 * Bit 128 marks that taskData was received; check it before getTaskData, which is otherwise
	 * null on a fresh object.
	 */
	public boolean hasTasks() { return (flags & 128) != 0; }
	public TaskListData getTaskData() { return taskData; }

	/** Copies the fields that came in d. */
	public void setData(NpcActor d)
	{
		if ((d.flags & 1) != 0) npcId = d.npcId;
		if ((d.flags & 2) != 0) x = d.x;
		if ((d.flags & 4) != 0) y = d.y;
		if ((d.flags & 8) != 0) spriteId = d.spriteId;
		if ((d.flags & 16) != 0) iconId = d.iconId;
		if ((d.flags & 32) != 0) talk = d.talk;
		// Arrays and the task list are shared with d, not copied, so later changes to d's arrays
		// also show here.
		if ((d.flags & 64) != 0) functions = d.functions;
		if ((d.flags & 128) != 0) taskData = d.taskData;
		// Bits only accumulate, so a field once received stays marked even when later updates omit
		// it.
		flags |= d.flags;
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) npcId = dis.readShort();
		if ((flags & 2) != 0) x = dis.readInt();
		if ((flags & 4) != 0) y = dis.readInt();
		if ((flags & 8) != 0) spriteId = dis.readInt();
		if ((flags & 16) != 0) iconId = dis.readInt();
		if ((flags & 32) != 0) talk = dis.readUTF();
		if ((flags & 64) != 0)
		{
			functions = new short[dis.readShort()];
			for (int i = 0; i < functions.length; i++)
				functions[i] = dis.readShort();
		}
		if ((flags & 128) != 0)
		{
			taskData = new TaskListData();
			taskData.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(npcId);
		if ((flags & 2) != 0) dos.writeInt(x);
		if ((flags & 4) != 0) dos.writeInt(y);
		if ((flags & 8) != 0) dos.writeInt(spriteId);
		if ((flags & 16) != 0) dos.writeInt(iconId);
		if ((flags & 32) != 0) dos.writeUTF(talk == null ? "" : talk);
		if ((flags & 64) != 0)
		{
			// A null list is sent as length 0 and comes back as an empty array, not null.
			dos.writeShort(functions == null ? 0 : functions.length);
			for (int i = 0; functions != null && i < functions.length; i++)
				dos.writeShort(functions[i]);
		}
		// taskData must be set whenever bit 128 is, since it is written without a null check.
		if ((flags & 128) != 0) taskData.write(dos);
	}
}
