/*
 * Carries one convoy record as a flags word followed by only the fields whose bits are set, from
 * bit 1 for id up to bit 1 << 10 for kind. read and write must test the bits in the same rising
 * order, or the byte layouts stop matching. Each setter stores its value and marks its bit, so a
 * later write includes that field. Fields without a setter can still be switched on through
 * addFlag. read replaces the whole flags word, so a field whose bit is clear keeps the value it
 * held before.
 */
package model.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A cart and its owner (13318, 13320); id is the owner's role id, type the convoy type 0..4. */
public final class ConvoyData implements NetData
{
	/**
	 * Mask of the fields present. For example, setId then setType gives 1 | 2 = 3, and write sends
	 * the int 3, then an int id, then one type byte.
	 */
	private int flags;
	private int id;
	private byte type;
	private int elapsed;
	private String name;
	private byte level;
	private String guildName;
	private String friendName;
	private byte helperCount;
	private int money;
	private byte status;
	private byte kind;

	public int getId() { return id; }
	public void setId(int v) { id = v; flags |= 1; }
	public byte getType() { return type; }
	public void setType(byte v) { type = v; flags |= 2; }
	public int getElapsed() { return elapsed; }
	public String getName() { return name; }
	public byte getLevel() { return level; }
	public String getGuildName() { return guildName; }
	public String getFriendName() { return friendName; }
	public byte getHelperCount() { return helperCount; }
	public int getMoney() { return money; }
	public void setStatus(byte v) { status = v; flags |= (1 << 9); }
	public void setKind(byte v) { kind = v; flags |= (1 << 10); }

	/**
	 * ORs the bits in without touching any value, so a field flagged this way is written with
	 * whatever it currently holds.
	 */
	public void addFlag(int bit) { flags |= bit; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) type = dis.readByte();
		if ((flags & 4) != 0) elapsed = dis.readInt();
		if ((flags & 8) != 0) name = dis.readUTF();
		if ((flags & 16) != 0) level = dis.readByte();
		if ((flags & 32) != 0) guildName = dis.readUTF();
		if ((flags & 64) != 0) friendName = dis.readUTF();
		if ((flags & 128) != 0) helperCount = dis.readByte();
		if ((flags & (1 << 8)) != 0) money = dis.readInt();
		if ((flags & (1 << 9)) != 0) status = dis.readByte();
		if ((flags & (1 << 10)) != 0) kind = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeByte(type);
		if ((flags & 4) != 0) dos.writeInt(elapsed);
		// A null string is written as an empty UTF string, so the reader receives a string rather
		// than nothing.
		if ((flags & 8) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 16) != 0) dos.writeByte(level);
		if ((flags & 32) != 0) dos.writeUTF(guildName == null ? "" : guildName);
		if ((flags & 64) != 0) dos.writeUTF(friendName == null ? "" : friendName);
		if ((flags & 128) != 0) dos.writeByte(helperCount);
		if ((flags & (1 << 8)) != 0) dos.writeInt(money);
		if ((flags & (1 << 9)) != 0) dos.writeByte(status);
		if ((flags & (1 << 10)) != 0) dos.writeByte(kind);
	}
}
