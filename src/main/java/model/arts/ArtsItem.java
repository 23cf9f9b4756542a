/*
 * Describes one martial art as an int bitmask and up to seven fields in fixed bit order, ending
 * with a nested SkillEntry cost at bit 64. The learned flag doubles as a change marker: setLearned
 * raises bit 32 and isLearnedChanged reports it, whether the bit came from read or from the
 * setter.
 */
package model.arts;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.SkillEntry;

/** One martial art of a hero type. */
public final class ArtsItem implements NetData
{
	private int flags;
	private int id;
	private byte actorType;
	private String name;
	private String detail;
	private short levelLimit;
	private boolean learned;
	private SkillEntry cost;

	public int getId() { return id; }
	public byte getActorType() { return actorType; }
	public String getName() { return name; }
	public String getDetail() { return detail; }
	public short getLevelLimit() { return levelLimit; }
	public boolean isLearned() { return learned; }
	public void setLearned(boolean v) { learned = v; flags |= 32; }
	/**
	 * True after a read that carried the learned field or after setLearned. It turns false after
	 * prepareUpgrade, which sets flags to exactly 1.
	 */
	public boolean isLearnedChanged() { return (flags & 32) != 0; }
	public SkillEntry getCost() { return cost; }

	/** Sends only the id (upgrade request). */
	public void prepareUpgrade() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) actorType = dis.readByte();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0) detail = dis.readUTF();
		if ((flags & 16) != 0) levelLimit = dis.readShort();
		if ((flags & 32) != 0) learned = dis.readBoolean();
		// The cost is read into a new SkillEntry only when bit 64 is set; otherwise the previous
		// reference stays.
		if ((flags & 64) != 0) (cost = new SkillEntry()).read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeByte(actorType);
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0) dos.writeUTF(detail == null ? "" : detail);
		if ((flags & 16) != 0) dos.writeShort(levelLimit);
		if ((flags & 32) != 0) dos.writeBoolean(learned);
		if ((flags & 64) != 0) cost.write(dos);
	}
}
