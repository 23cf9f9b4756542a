/*
 * Carries one skill record as an int bitmask followed by up to seven fields in fixed bit order,
 * from id (bit 1) to description (bit 64). Read and write must walk the bits in the same order or
 * every later field shifts. The level setters raise their bits, while reset and markUpgrading
 * build the slim request form.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One skill of the account (AccountActor.getSkills()); an upgrade result (8228) or request (8227). */
public final class Skill implements NetData
{
	private int flags;
	private byte id;
	private byte level;
	private byte requiredLevel;
	private short requiredAccountLevel;
	private int iconId;
	private String name;
	private String description;

	public byte getId() { return id; }
	public byte getLevel() { return level; }
	public void setLevel(byte v) { level = v; flags |= 2; }
	/** Hero level needed for the next level; 0 when there is none. */
	public byte getRequiredLevel() { return requiredLevel; }
	public void setRequiredLevel(byte v) { requiredLevel = v; flags |= 4; }
	public short getRequiredAccountLevel() { return requiredAccountLevel; }
	public void setRequiredAccountLevel(short v) { requiredAccountLevel = v; flags |= 8; }
	public int getIconId() { return iconId; }
	public String getName() { return name; }
	public String getDescription() { return description; }

	/**
	 * Clears every bit. Calling reset() and then markUpgrading() leaves flags at 1, so write emits
	 * the int 1 followed by one id byte.
	 */
	public void reset() { flags = 0; }
	/** Marks the id, the only field of the upgrade request. */
	public void markUpgrading() { flags |= 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readByte();
		if ((flags & 2) != 0) level = dis.readByte();
		if ((flags & 4) != 0) requiredLevel = dis.readByte();
		if ((flags & 8) != 0) requiredAccountLevel = dis.readShort();
		if ((flags & 16) != 0) iconId = dis.readInt();
		if ((flags & 32) != 0) name = dis.readUTF();
		if ((flags & 64) != 0) description = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(id);
		if ((flags & 2) != 0) dos.writeByte(level);
		if ((flags & 4) != 0) dos.writeByte(requiredLevel);
		if ((flags & 8) != 0) dos.writeShort(requiredAccountLevel);
		if ((flags & 16) != 0) dos.writeInt(iconId);
		// A null name is written as an empty UTF string, so a flagged slot always gets its length
		// prefix and read stays aligned.
		if ((flags & 32) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 64) != 0) dos.writeUTF(description == null ? "" : description);
	}
}
