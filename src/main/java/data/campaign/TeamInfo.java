/*
 * Carries one campaign team as an int mask and up to six values in bit order: team id, name,
 * member count, field id, difficulty and members. Each setter adds its own bit, but setFieldMask
 * overwrites the whole mask. Call it before any setter whose value should be sent: setTeamId
 * followed by setFieldMask(24) sends only the field and the difficulty.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/**
 * A campaign team (8350 mine, 8351 my team's changes, elements of TeamsInfo and TeamChange).
 * Also the body of the create (8348), join (8349), quit (8355) and dismiss (8357) requests.
 */
public final class TeamInfo implements NetData
{
	/**
	 * Presence mask shared by read, write, isCountChanged and hasMembers; read replaces it with
	 * the one in the stream.
	 */
	private int flags;
	private int teamId;
	private String name;
	private byte count;
	private short fieldId;
	private byte difficult;
	private ActorInfo[] members;

	public int getTeamId() { return teamId; }
	public void setTeamId(int v) { teamId = v; flags |= 1; }
	public String getName() { return name; }
	/** Members in the team (of 3). */
	public byte getCount() { return count; }
	public void setCount(byte v) { count = v; flags |= 4; }
	/**
	 * True only if the last read or a setCount call set bit 4, which tells a count that arrived
	 * apart from one left at its old value.
	 */
	public boolean isCountChanged() { return (flags & 4) != 0; }
	public short getFieldId() { return fieldId; }
	public void setFieldId(short v) { fieldId = v; flags |= 8; }
	public byte getDifficult() { return difficult; }
	public void setDifficult(byte v) { difficult = v; flags |= 16; }
	public boolean hasMembers() { return (flags & 32) != 0; }
	public ActorInfo[] getMembers() { return members; }

	/** Sets the flags outright: which fields write sends (1 = team id, 24 = field and difficulty). */
	public void setFieldMask(int mask) { flags = mask; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) teamId = dis.readInt();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) count = dis.readByte();
		if ((flags & 8) != 0) fieldId = dis.readShort();
		if ((flags & 16) != 0) difficult = dis.readByte();
		if ((flags & 32) != 0)
		{
			members = new ActorInfo[dis.readShort()];
			for (int i = 0; i < members.length; i++)
			{
				members[i] = new ActorInfo();
				members[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(teamId);
		// With its bit set, a null name goes out as an empty string, and a null member list goes
		// out as count 0.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeByte(count);
		if ((flags & 8) != 0) dos.writeShort(fieldId);
		if ((flags & 16) != 0) dos.writeByte(difficult);
		if ((flags & 32) != 0)
		{
			dos.writeShort(members == null ? 0 : members.length);
			for (int i = 0; members != null && i < members.length; i++)
				members[i].write(dos);
		}
	}
}
