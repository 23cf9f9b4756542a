/*
 * Carries a partial update of the player's guild: a flags word followed only by the changed
 * fields. Bits 1 to 32 carry level, name, fund, member cap, notice and a list of GuildMemberChange
 * entries. Every field has a has-method, so the applier can copy just the fields present and leave
 * the rest of its guild data alone. With no setters, write re-emits exactly the mask and values of
 * the last read.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Change to the own guild (12581), applied to GuildInfo by GuildView. */
public final class GuildChange implements NetData
{
	/**
	 * A zero value and an absent one differ only in these bits. For example, fund 0 with bit 4 set
	 * means the fund became 0, while a clear bit 4 means no change.
	 */
	private int flags;
	private byte level;
	private String name;
	private int fund;
	private short maxMembers;
	private String notice;
	private GuildMemberChange[] memberChanges;

	public boolean hasLevel() { return (flags & 1) != 0; }
	public byte getLevel() { return level; }
	public boolean hasName() { return (flags & 2) != 0; }
	public String getName() { return name; }
	public boolean hasFund() { return (flags & 4) != 0; }
	public int getFund() { return fund; }
	public boolean hasMaxMembers() { return (flags & 8) != 0; }
	public short getMaxMembers() { return maxMembers; }
	public boolean hasNotice() { return (flags & 16) != 0; }
	public String getNotice() { return notice; }
	public boolean hasMemberChanges() { return (flags & 32) != 0; }
	public GuildMemberChange[] getMemberChanges() { return memberChanges; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) level = dis.readByte();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) fund = dis.readInt();
		if ((flags & 8) != 0) maxMembers = dis.readShort();
		if ((flags & 16) != 0) notice = dis.readUTF();
		if ((flags & 32) != 0)
		{
			// Member changes are kept in stream order, and each one parses its own kind and
			// member.
			memberChanges = new GuildMemberChange[dis.readShort()];
			for (int i = 0; i < memberChanges.length; i++)
			{
				memberChanges[i] = new GuildMemberChange();
				memberChanges[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(level);
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeInt(fund);
		if ((flags & 8) != 0) dos.writeShort(maxMembers);
		if ((flags & 16) != 0) dos.writeUTF(notice == null ? "" : notice);
		if ((flags & 32) != 0)
		{
			// A null change list with bit 32 set is written as count 0.
			int n = memberChanges == null ? 0 : memberChanges.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				memberChanges[i].write(dos);
		}
	}
}
