/*
 * Decodes and re-encodes a map reward record. Flags bits 1 and 2 gate a state byte and a short map
 * id. Bits 4 and 8 gate short-counted EquipItem and SkillEntry arrays, whose elements each parse
 * and write themselves.
 */
package model.reward;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;

/** The reward for clearing a map, read from 24580; state 0 goes on to the next map. */
public final class MapRewardData implements NetData
{
	private int flags;
	private byte state;
	private short mapId;
	private EquipItem[] items;
	private SkillEntry[] skillEntries;

	public byte getState() { return state; }
	public short getMapId() { return mapId; }
	public EquipItem[] getItems() { return items; }
	public SkillEntry[] getSkillEntries() { return skillEntries; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// A field whose bit is clear is skipped, and its earlier value stays.
		if ((flags & 1) != 0) state = dis.readByte();
		if ((flags & 2) != 0) mapId = dis.readShort();
		if ((flags & 4) != 0)
		{
			// A negative count read here makes the allocation throw NegativeArraySizeException.
			items = new EquipItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new EquipItem();
				items[i].read(dis);
			}
		}
		if ((flags & 8) != 0)
		{
			skillEntries = new SkillEntry[dis.readShort()];
			for (int i = 0; i < skillEntries.length; i++)
			{
				skillEntries[i] = new SkillEntry();
				skillEntries[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(state);
		if ((flags & 2) != 0) dos.writeShort(mapId);
		if ((flags & 4) != 0)
		{
			// An n of 0 for a null array keeps the written count and the loop in agreement.
			int n = items == null ? 0 : items.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				items[i].write(dos);
		}
		if ((flags & 8) != 0)
		{
			// Skill entries follow the equips, which matches the order that read consumes them.
			int n = skillEntries == null ? 0 : skillEntries.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				skillEntries[i].write(dos);
		}
	}
}
