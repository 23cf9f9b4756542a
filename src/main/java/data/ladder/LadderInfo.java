/*
 * Carries the ladder screen's state as an int mask followed by up to eleven optional parts in bit
 * order 1 through 1024: the player's own info, top award texts, the first stage time and state,
 * the second stage state, three actor lists, battle records, award texts and a reward state. Each
 * has...() method tests one bit, so a caller can tell which parts a message carried. The getters
 * alone cannot show this, because an absent part keeps whatever value it held. write mirrors read
 * and turns null lists and strings into empty ones.
 */
package data.ladder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;
import model.ladder.LadderMyInfo;
import proto.battle.BattleMessage;

/** Ladder state: read from 17409, 17412, 17414, 17416, 17425, 17427 and 17429. */
public final class LadderInfo implements NetData
{
	/**
	 * Presence mask: bit 1 my info, 2 top awards, 4 first stage time, 8 first stage state, 16
	 * second stage state, 32 top three, 64 opponents, 128 records, 256 leaderboard, 512 awards,
	 * 1024 reward state.
	 */
	private int flags;
	private LadderMyInfo myInfo;
	private String[] topAwards;
	private String firstStageTime;
	private byte firstStageState;
	private byte secondStageState;
	private ActorInfo[] top3;
	private ActorInfo[] opponents;
	private BattleMessage[] records;
	private ActorInfo[] leaderboard;
	private String[] awards;
	private byte rewardState;

	public boolean hasMyInfo() { return (flags & 1) != 0; }
	public LadderMyInfo getMyInfo() { return myInfo; }
	public boolean hasTopAward() { return (flags & 2) != 0; }
	public String[] getTopAwards() { return topAwards; }
	public boolean hasFirstStageTime() { return (flags & 4) != 0; }
	public String getFirstStageTime() { return firstStageTime; }
	public boolean hasFirstStageState() { return (flags & 8) != 0; }
	public byte getFirstStageState() { return firstStageState; }
	public boolean hasSecondStage() { return (flags & 16) != 0; }
	public byte getSecondStageState() { return secondStageState; }
	public boolean hasTop3() { return (flags & 32) != 0; }
	public ActorInfo[] getTop3() { return top3; }
	public boolean hasOpponents() { return (flags & 64) != 0; }
	public ActorInfo[] getOpponents() { return opponents; }
	public boolean hasRecords() { return (flags & 128) != 0; }
	public BattleMessage[] getRecords() { return records; }
	public boolean hasLeaderboard() { return (flags & 256) != 0; }
	public ActorInfo[] getLeaderboard() { return leaderboard; }
	public boolean hasAwards() { return (flags & 512) != 0; }
	public String[] getAwards() { return awards; }
	public boolean hasRewardState() { return (flags & 1024) != 0; }
	public byte getRewardState() { return rewardState; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Each read that has bit 1 builds a fresh LadderMyInfo, so a reference taken from an
			// earlier read is not updated.
			myInfo = new LadderMyInfo();
			myInfo.read(dis);
		}
		if ((flags & 2) != 0)
		{
			// String lists are a short count followed by that many modified-UTF-8 strings; the
			// awards under bit 512 use the same layout.
			topAwards = new String[dis.readShort()];
			for (int i = 0; i < topAwards.length; i++)
				topAwards[i] = dis.readUTF();
		}
		if ((flags & 4) != 0) firstStageTime = dis.readUTF();
		if ((flags & 8) != 0) firstStageState = dis.readByte();
		if ((flags & 16) != 0) secondStageState = dis.readByte();
		if ((flags & 32) != 0)
		{
			top3 = new ActorInfo[dis.readShort()];
			for (int i = 0; i < top3.length; i++)
			{
				top3[i] = new ActorInfo();
				top3[i].read(dis);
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
			records = new BattleMessage[dis.readShort()];
			for (int i = 0; i < records.length; i++)
			{
				records[i] = new BattleMessage();
				records[i].read(dis);
			}
		}
		if ((flags & 256) != 0)
		{
			leaderboard = new ActorInfo[dis.readShort()];
			for (int i = 0; i < leaderboard.length; i++)
			{
				leaderboard[i] = new ActorInfo();
				leaderboard[i].read(dis);
			}
		}
		if ((flags & 512) != 0)
		{
			awards = new String[dis.readShort()];
			for (int i = 0; i < awards.length; i++)
				awards[i] = dis.readUTF();
		}
		if ((flags & 1024) != 0) rewardState = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		// myInfo is the only part here without a null fallback, so bit 1 needs it to be set before
		// writing.
		if ((flags & 1) != 0) myInfo.write(dos);
		if ((flags & 2) != 0)
		{
			// Computing n once covers the null case for both the count and the loop: a null array
			// writes count 0 and no elements.
			int n = topAwards == null ? 0 : topAwards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeUTF(topAwards[i] == null ? "" : topAwards[i]);
		}
		// writeUTF throws on null, so a missing time is sent as an empty string.
		if ((flags & 4) != 0) dos.writeUTF(firstStageTime == null ? "" : firstStageTime);
		if ((flags & 8) != 0) dos.writeByte(firstStageState);
		if ((flags & 16) != 0) dos.writeByte(secondStageState);
		if ((flags & 32) != 0)
		{
			int n = top3 == null ? 0 : top3.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				top3[i].write(dos);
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
			int n = records == null ? 0 : records.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				records[i].write(dos);
		}
		if ((flags & 256) != 0)
		{
			int n = leaderboard == null ? 0 : leaderboard.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				leaderboard[i].write(dos);
		}
		if ((flags & 512) != 0)
		{
			int n = awards == null ? 0 : awards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeUTF(awards[i] == null ? "" : awards[i]);
		}
		if ((flags & 1024) != 0) dos.writeByte(rewardState);
	}
}
