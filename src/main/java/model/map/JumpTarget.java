/*
 * Decodes a jump destination as a flags word followed by any subset of map id, task map id, NPC id
 * and hint text, in that order. The getters return 0 or null for an absent field, and the flags
 * word itself is not exposed.
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Where a task or compose hint leads: a map, a task map on the map list, or an NPC. */
public final class JumpTarget implements NetData
{
	/**
	 * Bits are 1 map id, 2 task map id, 4 NPC id and 8 hint.
	 */
	private int flags;
	private short mapId;
	private int taskMapId;
	private short npcId;
	private String hint;

	public short getMapId() { return mapId; }
	public int getTaskMapId() { return taskMapId; }
	public short getNpcId() { return npcId; }
	public String getHint() { return hint; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) mapId = dis.readShort();
		if ((flags & 2) != 0) taskMapId = dis.readInt();
		if ((flags & 4) != 0) npcId = dis.readShort();
		if ((flags & 8) != 0) hint = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(mapId);
		if ((flags & 2) != 0) dos.writeInt(taskMapId);
		if ((flags & 4) != 0) dos.writeShort(npcId);
		if ((flags & 8) != 0) dos.writeUTF(hint == null ? "" : hint);
	}
}
