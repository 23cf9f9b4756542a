/*
 * Holds a guild record whose nineteen optional fields are gated by bits 1 through 262144 (1 << 18)
 * of a flags word. Fields are read and written in rising bit order so both sides agree on the
 * layout. Setters exist only for id, name, level, fund, member cap, notice, introduction, qq and
 * status, and each one sets that field's bit. Every other field reaches the object only through
 * read. clearMembers and addFlag adjust the mask directly, so which fields are present depends
 * entirely on it.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import proto.guild.GuildMember;

/** A guild: read from 12580, 12582, 12548 and as list entry; written as the guild requests (12544 .. 12579). */
public final class GuildInfo implements NetData
{
	/**
	 * Bit table: 1 id, 2 name, 4 level, 8 fund, 16 member count, 32 member cap, 64 leader name,
	 * 128 and 256 the two week figures, 512 notice, 1024 introduction, 2048 week exp, 4096 qq,
	 * 8192 exp, 16384 max exp, 32768 rank, 65536 status, 131072 members, 262144 applicants.
	 */
	private int flags;
	/**
	 * The id is a short on the wire, unlike the int id in Guild.
	 */
	private short id;
	private String name;
	private byte level;
	private int fund;
	private short memberCount;
	private short maxMembers;
	private String leaderName;
	private int weekActive;
	private int weekLimit;
	private String notice;
	private String introduction;
	private int weekExp;
	private String qq;
	private int exp;
	private int maxExp;
	private short rank;
	private byte status;
	private GuildMember[] members;
	private GuildMember[] applicants;

	public short getGuildId() { return id; }
	public void setGuildId(short v) { id = v; flags |= 1; }
	public String getName() { return name; }
	public void setName(String v) { name = v; flags |= 2; }
	public byte getLevel() { return level; }
	public void setLevel(byte v) { level = v; flags |= 4; }
	public int getFund() { return fund; }
	public void setFund(int v) { fund = v; flags |= 8; }
	public short getMemberCount() { return memberCount; }
	public short getMaxMembers() { return maxMembers; }
	public void setMaxMembers(short v) { maxMembers = v; flags |= 32; }
	public String getLeaderName() { return leaderName; }
	public int getWeekActive() { return weekActive; }
	public int getWeekLimit() { return weekLimit; }
	public String getNotice() { return notice; }
	public void setNotice(String v) { notice = v; flags |= 512; }
	public String getIntroduction() { return introduction; }
	public void setIntroduction(String v) { introduction = v; flags |= 1024; }
	public int getWeekExp() { return weekExp; }
	public String getQq() { return qq; }
	public void setQq(String v) { qq = v; flags |= 4096; }
	public int getExp() { return exp; }
	public int getMaxExp() { return maxExp; }
	public short getRank() { return rank; }
	public byte getStatus() { return status; }
	public void setStatus(byte v) { status = v; flags |= 65536; }
	public GuildMember[] getMembers() { return members; }
	public GuildMember[] getApplicants() { return applicants; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// Example: flags 3 reads a short id, then a UTF name, then stops. Every other field keeps
		// whatever it held before.
		if ((flags & 1) != 0) id = dis.readShort();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) level = dis.readByte();
		if ((flags & 8) != 0) fund = dis.readInt();
		if ((flags & 16) != 0) memberCount = dis.readShort();
		if ((flags & 32) != 0) maxMembers = dis.readShort();
		if ((flags & 64) != 0) leaderName = dis.readUTF();
		if ((flags & 128) != 0) weekActive = dis.readInt();
		if ((flags & 256) != 0) weekLimit = dis.readInt();
		if ((flags & 512) != 0) notice = dis.readUTF();
		if ((flags & 1024) != 0) introduction = dis.readUTF();
		if ((flags & 2048) != 0) weekExp = dis.readInt();
		if ((flags & 4096) != 0) qq = dis.readUTF();
		if ((flags & 8192) != 0) exp = dis.readInt();
		if ((flags & 16384) != 0) maxExp = dis.readInt();
		if ((flags & 32768) != 0) rank = dis.readShort();
		if ((flags & 65536) != 0) status = dis.readByte();
		// Members and applicants use the same layout: a short count followed by GuildMember
		// records, each parsed by GuildMember's own read.
		if ((flags & 131072) != 0)
		{
			members = new GuildMember[dis.readShort()];
			for (int i = 0; i < members.length; i++)
			{
				members[i] = new GuildMember();
				members[i].read(dis);
			}
		}
		if ((flags & 262144) != 0)
		{
			applicants = new GuildMember[dis.readShort()];
			for (int i = 0; i < applicants.length; i++)
			{
				applicants[i] = new GuildMember();
				applicants[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Example: setGuildId(5) and setNotice("x") on a fresh object give flags 1 | 512 = 513.
		// The output is the int 513, the short 5, then the notice as UTF.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(id);
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeByte(level);
		if ((flags & 8) != 0) dos.writeInt(fund);
		if ((flags & 16) != 0) dos.writeShort(memberCount);
		if ((flags & 32) != 0) dos.writeShort(maxMembers);
		if ((flags & 64) != 0) dos.writeUTF(leaderName == null ? "" : leaderName);
		if ((flags & 128) != 0) dos.writeInt(weekActive);
		if ((flags & 256) != 0) dos.writeInt(weekLimit);
		if ((flags & 512) != 0) dos.writeUTF(notice == null ? "" : notice);
		if ((flags & 1024) != 0) dos.writeUTF(introduction == null ? "" : introduction);
		if ((flags & 2048) != 0) dos.writeInt(weekExp);
		if ((flags & 4096) != 0) dos.writeUTF(qq == null ? "" : qq);
		if ((flags & 8192) != 0) dos.writeInt(exp);
		if ((flags & 16384) != 0) dos.writeInt(maxExp);
		if ((flags & 32768) != 0) dos.writeShort(rank);
		if ((flags & 65536) != 0) dos.writeByte(status);
		// clearMembers clears bit 131072 (0x20000), so afterwards this block is skipped and the
		// whole member list drops out of the output.
		if ((flags & 131072) != 0)
		{
			// A null list with its bit set goes out as count 0 and no entries.
			int n = members == null ? 0 : members.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				members[i].write(dos);
		}
		if ((flags & 262144) != 0)
		{
			int n = applicants == null ? 0 : applicants.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				applicants[i].write(dos);
		}
	}

	/** Drops the member list; the write then leaves it out. */
	public void clearMembers() { members = null; flags &= ~0x20000; }

	/** ORs bits into the flags word. */
	public void addFlag(int flag) { flags |= flag; }
}
