/*
 * Describes one plant type as a flags word and the fields whose bits are set: 1 type, 2 name, 4
 * refresh text, 8 reward text, 16 times, 32 level, 64 actor id. Setters store a value and set its
 * bit, and the has-methods test those bits. read and write walk the bits in the same rising order
 * so the byte layout matches. setFieldMask replaces the whole mask, which lets a caller send only
 * the fields a request needs after other fields were set.
 */
package model.garden;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One plant type of the garden (inside Garden, 14595); also sent alone to pick a type (14612) or a partner (14614). */
public final class PlantSeed implements NetData
{
	private int flags;
	private byte type;
	private String name;
	private String refreshInfo;
	private String rewardInfo;
	private byte times;
	private byte level;
	private int actorId;

	public byte getType() { return type; }
	public void setType(byte v) { type = v; flags |= 1; }
	/**
	 * name has no setter, so it is sent only when a read or setFieldMask has set bit 2.
	 */
	public String getName() { return name; }
	public boolean hasRefreshInfo() { return (flags & 4) != 0; }
	public String getRefreshInfo() { return refreshInfo; }
	public void setRefreshInfo(String v) { refreshInfo = v; flags |= 4; }
	public boolean hasRewardInfo() { return (flags & 8) != 0; }
	public String getRewardInfo() { return rewardInfo; }
	public void setRewardInfo(String v) { rewardInfo = v; flags |= 8; }
	public boolean hasTimes() { return (flags & 16) != 0; }
	public byte getTimes() { return times; }
	public void setTimes(byte v) { times = v; flags |= 16; }
	public boolean hasLevel() { return (flags & 32) != 0; }
	public byte getLevel() { return level; }
	public void setLevel(byte v) { level = v; flags |= 32; }
	public boolean hasActorId() { return (flags & 64) != 0; }
	public int getActorId() { return actorId; }
	public void setActorId(int v) { actorId = v; flags |= 64; }

	/** Sets the flags outright: which fields write sends (1 = type, 64 = actor id). */
	public void setFieldMask(int mask) { flags = mask; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) refreshInfo = dis.readUTF();
		if ((flags & 8) != 0) rewardInfo = dis.readUTF();
		if ((flags & 16) != 0) times = dis.readByte();
		if ((flags & 32) != 0) level = dis.readByte();
		if ((flags & 64) != 0) actorId = dis.readInt();
	}

	/**
	 * Example: setType(2) then setActorId(7) gives flags 65. A later setFieldMask(64) drops the
	 * type, and write sends only the int 64 and the int 7.
	 */
	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeUTF(refreshInfo == null ? "" : refreshInfo);
		if ((flags & 8) != 0) dos.writeUTF(rewardInfo == null ? "" : rewardInfo);
		if ((flags & 16) != 0) dos.writeByte(times);
		if ((flags & 32) != 0) dos.writeByte(level);
		if ((flags & 64) != 0) dos.writeInt(actorId);
	}
}
