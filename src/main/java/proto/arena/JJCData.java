/*
 * Holds arena state decoded from a flags word with eight bits gating rank, win streak, remaining
 * count, cooldown, reward time, reward list, opponent list and battle messages. The setters mark
 * their bits, so a write after a set* call includes that field. Rank and the messages have no
 * setter, so their bits come only from read. The lists of SkillEntry, ActorInfo and BattleMessage
 * each decode themselves.
 */
package proto.arena;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.core.net.NetData;
import model.actor.ActorInfo;
import model.item.SkillEntry;
import proto.battle.BattleMessage;

/** Arena state, read from 8272 and updated by JJCUpdate (8273). */
public final class JJCData implements NetData
{
	private int flags;
	private byte rank;
	private short winStreak;
	private byte remainCount;
	private int cooldown;
	private String rewardTime;
	private SkillEntry[] rewards;
	private ActorInfo[] opponents;
	/**
	 * Starts as an empty list, and read only ever replaces it with a new list, so
	 * getBattleMessages never returns null.
	 */
	private ArrayList<BattleMessage> battleMessages = new ArrayList<BattleMessage>();

	public byte getRank() { return rank; }
	public short getWinStreak() { return winStreak; }
	public void setWinStreak(short v) { winStreak = v; flags |= 2; }
	public byte getRemainCount() { return remainCount; }
	public void setRemainCount(byte v) { remainCount = v; flags |= 4; }
	public int getCooldown() { return cooldown; }
	public void setCooldown(int v) { cooldown = v; flags |= 8; }
	public String getRewardTime() { return rewardTime; }
	public void setRewardTime(String v) { rewardTime = v; flags |= 16; }
	public SkillEntry[] getRewards() { return rewards; }
	public void setRewards(SkillEntry[] v) { rewards = v; flags |= 32; }
	public ActorInfo[] getOpponents() { return opponents; }
	public void setOpponents(ActorInfo[] v) { opponents = v; flags |= 64; }
	public ArrayList<BattleMessage> getBattleMessages() { return battleMessages; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) rank = dis.readByte();
		if ((flags & 2) != 0) winStreak = dis.readShort();
		if ((flags & 4) != 0) remainCount = dis.readByte();
		if ((flags & 8) != 0) cooldown = dis.readInt();
		if ((flags & 16) != 0) rewardTime = dis.readUTF();
		if ((flags & 32) != 0)
		{
			rewards = new SkillEntry[dis.readShort()];
			for (int i = 0; i < rewards.length; i++)
			{
				rewards[i] = new SkillEntry();
				rewards[i].read(dis);
			}
		}
		if ((flags & 64) != 0)
		{
			opponents = new ActorInfo[dis.readShort()];
			for (int i = 0; i < opponents.length; i++)
			{
				opponents[i] = new ActorInfo();
				opponents[i].read(dis);
			}
		}
		if ((flags & 128) != 0)
		{
			// A new list replaces the old one, so messages from an earlier read are dropped, not
			// appended.
			battleMessages = new ArrayList<BattleMessage>();
			// The count drives the loop directly, so a zero or negative count yields an empty list
			// instead of an exception, unlike the array blocks above.
			for (int i = dis.readShort(); i > 0; i--)
			{
				BattleMessage e = new BattleMessage();
				e.read(dis);
				battleMessages.add(e);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(rank);
		if ((flags & 2) != 0) dos.writeShort(winStreak);
		if ((flags & 4) != 0) dos.writeByte(remainCount);
		if ((flags & 8) != 0) dos.writeInt(cooldown);
		if ((flags & 16) != 0) dos.writeUTF(rewardTime == null ? "" : rewardTime);
		if ((flags & 32) != 0)
		{
			// Null reward or opponent arrays are written as count 0, so the bit still has a valid
			// body.
			int n = rewards == null ? 0 : rewards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				rewards[i].write(dos);
		}
		if ((flags & 64) != 0)
		{
			int n = opponents == null ? 0 : opponents.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				opponents[i].write(dos);
		}
		if ((flags & 128) != 0)
		{
			// Writes from the list itself, so entries added through getBattleMessages are sent
			// whenever bit 128 is set.
			dos.writeShort(battleMessages.size());
			for (BattleMessage e : battleMessages)
				e.write(dos);
		}
	}
}
