/*
 * Represents one guild as a flags word with optional id (1), name (2), info (4), level (8) and a
 * count-prefixed ActorInfo member list (16). setMembers fills the list and marks bit 16. finish
 * masks the flags down to the id bit so that write sends nothing else. read replaces the flags
 * with the received ones.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** A guild in the guild match. Written as the 14338 member request; members arrive in 14339. */
public final class Guild implements NetData
{
	private int flags;
	private int id;
	private String name;
	private String info;
	private byte level;
	private ActorInfo[] members;

	public int getId() { return id; }
	public String getName() { return name; }
	public String getInfo() { return info; }
	public byte getLevel() { return level; }
	public ActorInfo[] getMembers() { return members; }
	public void setMembers(ActorInfo[] v) { members = v; flags |= 16; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) info = dis.readUTF();
		if ((flags & 8) != 0) level = dis.readByte();
		if ((flags & 16) != 0)
		{
			members = new ActorInfo[dis.readShort()];
			for (int i = 0; i < members.length; i++)
			{
				members[i] = new ActorInfo();
				members[i].read(dis);
			}
		}
	}

	/**
	 * Example: after a read with flags 31, finish leaves 31 & 1 = 1, so write emits the int 1 and
	 * the int id only.
	 */
	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeUTF(info == null ? "" : info);
		if ((flags & 8) != 0) dos.writeByte(level);
		if ((flags & 16) != 0)
		{
			// A null member list with bit 16 set goes out as count 0.
			int n = members == null ? 0 : members.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				members[i].write(dos);
		}
	}

	/** Keeps only the id, which is all the member request (14338) carries. */
	public void finish() { flags &= 1; }
}
