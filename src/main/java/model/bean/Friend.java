/*
 * Models a friend entry as an int bitmask with eight optional fields, from id (bit 1) to result
 * (bit 128). The has methods and setters share bits 2, 4 and 8, so a setter both stores a value
 * and makes it visible to has and to write. syncState cuts the record down to the id alone.
 */
package model.bean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A friend, or a convoy helper candidate; result answers an invite (13328). */
public final class Friend implements NetData
{
	private int flags;
	private int id;
	private String name;
	private short level;
	private boolean online;
	private int serverId;
	private byte profession;
	private String detail;
	private byte result;

	public int getId() { return id; }
	/**
	 * Because read only assigns flagged fields, an absent name keeps its earlier value, so check
	 * hasName before trusting getName.
	 */
	public boolean hasName() { return (flags & 2) != 0; }
	public String getName() { return name; }
	/**
	 * Example: after syncState(), setName("x") gives flags 1 | 2 = 3, so write sends the id and
	 * then the name.
	 */
	public void setName(String v) { name = v; flags |= 2; }
	public boolean hasLevel() { return (flags & 4) != 0; }
	public short getLevel() { return level; }
	public void setLevel(short v) { level = v; flags |= 4; }
	public boolean hasOnline() { return (flags & 8) != 0; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean v) { online = v; flags |= 8; }
	public int getServerId() { return serverId; }
	public byte getProfession() { return profession; }
	public String getDetail() { return detail; }
	public byte getResult() { return result; }

	/** Sends only the id. */
	public void syncState() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) level = dis.readShort();
		if ((flags & 8) != 0) online = dis.readBoolean();
		if ((flags & 16) != 0) serverId = dis.readInt();
		if ((flags & 32) != 0) profession = dis.readByte();
		if ((flags & 64) != 0) detail = dis.readUTF();
		if ((flags & 128) != 0) result = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		// Null text is written as an empty UTF string, so the flagged slot keeps its length
		// prefix.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeShort(level);
		if ((flags & 8) != 0) dos.writeBoolean(online);
		if ((flags & 16) != 0) dos.writeInt(serverId);
		if ((flags & 32) != 0) dos.writeByte(profession);
		if ((flags & 64) != 0) dos.writeUTF(detail == null ? "" : detail);
		if ((flags & 128) != 0) dos.writeByte(result);
	}
}
