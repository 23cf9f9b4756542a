/*
 * Decodes one map entry as a flags word followed by up to ten fields, including counted lists of
 * monster names and monster counts. The same class serves the request: setMapId(), setCount() and
 * setAuto() mark bits 1, 256 and 512. finish() masks the word down to 1 | 256 | 512 = 769, so
 * write() sends only those fields even when the object was filled by read().
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A map of the map list (12292); written as the 12293 mop-up request (map id, count, auto). */
public final class MapInfo implements NetData
{
	/**
	 * Bits are 1 id, 2 unlocked, 4 name, 8 monster names, 16 monster counts, 32 item text, 64
	 * icon, 128 mop-up allowed, 256 count and 512 auto; fields follow on the wire in this bit
	 * order.
	 */
	private int flags;
	private short mapId;
	private boolean unlocked;
	private String name;
	private String[] monsterNames;
	private byte[] monsterCounts;
	private String itemText;
	private short iconId;
	private boolean mopUp;
	private byte count;
	private boolean auto;

	public short getMapId() { return mapId; }
	public void setMapId(short v) { mapId = v; flags |= 1; }
	public boolean isUnlocked() { return unlocked; }
	public String getName() { return name; }
	public String[] getMonsterNames() { return monsterNames; }
	public byte[] getMonsterCounts() { return monsterCounts; }
	public String getItemText() { return itemText; }
	public short getIconId() { return iconId; }
	public boolean canMopUp() { return mopUp; }
	public void setCount(byte v) { count = v; flags |= 256; }
	public void setAuto(boolean v) { auto = v; flags |= 512; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) mapId = dis.readShort();
		if ((flags & 2) != 0) unlocked = dis.readBoolean();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0)
		{
			// Names and counts arrive as separate lists with their own counts, and nothing here
			// checks that they match.
			monsterNames = new String[dis.readShort()];
			for (int i = 0; i < monsterNames.length; i++)
				monsterNames[i] = dis.readUTF();
		}
		if ((flags & 16) != 0)
		{
			monsterCounts = new byte[dis.readShort()];
			for (int i = 0; i < monsterCounts.length; i++)
				monsterCounts[i] = dis.readByte();
		}
		if ((flags & 32) != 0) itemText = dis.readUTF();
		if ((flags & 64) != 0) iconId = dis.readShort();
		if ((flags & 128) != 0) mopUp = dis.readBoolean();
		if ((flags & 256) != 0) count = dis.readByte();
		if ((flags & 512) != 0) auto = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// For example, after setMapId(), setCount(3), setAuto(true) and finish(), flags is 769 and
		// write() emits 4 + 2 + 1 + 1 = 8 bytes: the flags int, the map id short, the count byte
		// and the auto boolean.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(mapId);
		if ((flags & 2) != 0) dos.writeBoolean(unlocked);
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0)
		{
			int n = monsterNames == null ? 0 : monsterNames.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeUTF(monsterNames[i] == null ? "" : monsterNames[i]);
		}
		if ((flags & 16) != 0)
		{
			int n = monsterCounts == null ? 0 : monsterCounts.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeByte(monsterCounts[i]);
		}
		if ((flags & 32) != 0) dos.writeUTF(itemText == null ? "" : itemText);
		if ((flags & 64) != 0) dos.writeShort(iconId);
		if ((flags & 128) != 0) dos.writeBoolean(mopUp);
		// count is one signed byte, so the request can carry only -128 to 127.
		if ((flags & 256) != 0) dos.writeByte(count);
		if ((flags & 512) != 0) dos.writeBoolean(auto);
	}

	/** Keeps only the map id, count and auto flag, which is all the mop-up request carries. */
	public void finish() { flags &= 1 | 256 | 512; }
}
