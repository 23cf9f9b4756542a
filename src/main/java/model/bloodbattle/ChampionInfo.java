/*
 * Describes a level group's champion as an int bitmask and nine optional fields in bit order:
 * avatar, name, level, reward time, three challenge and win counters, then two counted SkillEntry
 * reward lists at bits 128 and 256. Each has method tests the bit that guards its field in read
 * and write, and each getter returns the raw stored value. There are no setters, so write
 * reproduces the received layout.
 */
package model.bloodbattle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.SkillEntry;

/** The champion of a level group. */
public final class ChampionInfo implements NetData
{
	private int flags;
	private int avatar;
	private String name;
	private short level;
	private int rewardTime;
	private int todayChallenged;
	private int todayWins;
	private int totalWins;
	private SkillEntry[] winRewards;
	private SkillEntry[] awardsByTime;

	public boolean hasAvatar() { return (flags & 1) != 0; }
	public int getAvatarId() { return avatar; }
	public boolean hasName() { return (flags & 2) != 0; }
	public String getChampionName() { return name; }
	public boolean hasLevel() { return (flags & 4) != 0; }
	public short getChampionLevel() { return level; }
	public boolean hasRewardTime() { return (flags & 8) != 0; }
	public int getRewardSeconds() { return rewardTime; }
	public boolean hasTodayChallenged() { return (flags & 16) != 0; }
	public int getTodayChallenged() { return todayChallenged; }
	public boolean hasTodayWin() { return (flags & 32) != 0; }
	public int getTodayWins() { return todayWins; }
	public boolean hasTotalWin() { return (flags & 64) != 0; }
	public int getTotalWins() { return totalWins; }
	public boolean hasWinReward() { return (flags & 128) != 0; }
	public SkillEntry[] getWinRewards() { return winRewards; }
	/**
	 * The ninth bit is 1 << 8, value 256, which lies past a byte, so flags must be an int. A flags
	 * value of 384 carries both reward lists.
	 */
	public boolean hasAwardByTime() { return (flags & (1 << 8)) != 0; }
	public SkillEntry[] getAwardsByTime() { return awardsByTime; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) avatar = dis.readInt();
		// The name is modified UTF-8 with a 2-byte length prefix, as DataInputStream.readUTF reads
		// it.
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) level = dis.readShort();
		if ((flags & 8) != 0) rewardTime = dis.readInt();
		if ((flags & 16) != 0) todayChallenged = dis.readInt();
		if ((flags & 32) != 0) todayWins = dis.readInt();
		if ((flags & 64) != 0) totalWins = dis.readInt();
		if ((flags & 128) != 0)
		{
			// Each list is a 16-bit count followed by that many SkillEntry records, and each read
			// replaces the old array with a new one.
			winRewards = new SkillEntry[dis.readShort()];
			for (int i = 0; i < winRewards.length; i++)
				(winRewards[i] = new SkillEntry()).read(dis);
		}
		if ((flags & (1 << 8)) != 0)
		{
			awardsByTime = new SkillEntry[dis.readShort()];
			for (int i = 0; i < awardsByTime.length; i++)
				(awardsByTime[i] = new SkillEntry()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(avatar);
		// A null name goes out as an empty string, so the slot keeps its length prefix and the
		// later fields stay aligned.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeShort(level);
		if ((flags & 8) != 0) dos.writeInt(rewardTime);
		if ((flags & 16) != 0) dos.writeInt(todayChallenged);
		if ((flags & 32) != 0) dos.writeInt(todayWins);
		if ((flags & 64) != 0) dos.writeInt(totalWins);
		if ((flags & 128) != 0)
		{
			dos.writeShort(winRewards.length);
			for (SkillEntry e : winRewards)
				e.write(dos);
		}
		if ((flags & (1 << 8)) != 0)
		{
			dos.writeShort(awardsByTime.length);
			for (SkillEntry e : awardsByTime)
				e.write(dos);
		}
	}
}
