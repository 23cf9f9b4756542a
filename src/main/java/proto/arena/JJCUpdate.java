/*
 * Decodes and re-encodes an arena update as a 32-bit mask followed by only the fields whose bits
 * are set, in ascending bit order from 1 to 64. read fills the fields and keeps the mask, the has
 * methods test that mask, and write replays the same layout from it. The battle, opponent and
 * reward entries are handed to their own read and write. No method here sets the mask except read,
 * so an instance can only write what a prior read left in it; a fresh one writes just a zero int.
 */
package proto.arena;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;
import model.item.SkillEntry;
import proto.battle.BattleMessage;

/** Change to the arena state (8273). */
public final class JJCUpdate implements NetData
{
	/**
	 * Presence mask from the last read. It is replaced whole, so fields whose bits are clear keep
	 * values from any earlier read.
	 */
	private int flags;
	private BattleMessage battle;
	private int cooldown;
	private short winStreak;
	private ActorInfo[] opponents;
	private SkillEntry[] rewards;
	private byte remainCount;
	private String rewardTime;

	public boolean hasBattle() { return (flags & 1) != 0; }
	public BattleMessage getBattle() { return battle; }
	public boolean hasCooldown() { return (flags & 2) != 0; }
	public int getCooldown() { return cooldown; }
	public boolean hasWinStreak() { return (flags & 4) != 0; }
	public short getWinStreak() { return winStreak; }
	public boolean hasOpponents() { return (flags & 8) != 0; }
	public ActorInfo[] getOpponents() { return opponents; }
	public boolean hasRewards() { return (flags & 16) != 0; }
	public SkillEntry[] getRewards() { return rewards; }
	public boolean hasRemainCount() { return (flags & 32) != 0; }
	public byte getRemainCount() { return remainCount; }
	public boolean hasRewardTime() { return (flags & 64) != 0; }
	public String getRewardTime() { return rewardTime; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			battle = new BattleMessage();
			battle.read(dis);
		}
		if ((flags & 2) != 0) cooldown = dis.readInt();
		if ((flags & 4) != 0) winStreak = dis.readShort();
		if ((flags & 8) != 0)
		{
			// The count is a signed short, so lists must stay within 32767 entries: a count of
			// 40000 written with writeShort comes back as -25536 and the array allocation throws.
			opponents = new ActorInfo[dis.readShort()];
			for (int i = 0; i < opponents.length; i++)
			{
				opponents[i] = new ActorInfo();
				opponents[i].read(dis);
			}
		}
		if ((flags & 16) != 0)
		{
			rewards = new SkillEntry[dis.readShort()];
			for (int i = 0; i < rewards.length; i++)
			{
				rewards[i] = new SkillEntry();
				rewards[i].read(dis);
			}
		}
		if ((flags & 32) != 0) remainCount = dis.readByte();
		if ((flags & 64) != 0) rewardTime = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) battle.write(dos);
		if ((flags & 2) != 0) dos.writeInt(cooldown);
		if ((flags & 4) != 0) dos.writeShort(winStreak);
		if ((flags & 8) != 0)
		{
			int n = opponents == null ? 0 : opponents.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				opponents[i].write(dos);
		}
		if ((flags & 16) != 0)
		{
			int n = rewards == null ? 0 : rewards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				rewards[i].write(dos);
		}
		if ((flags & 32) != 0) dos.writeByte(remainCount);
		if ((flags & 64) != 0) dos.writeUTF(rewardTime == null ? "" : rewardTime);
	}
}
