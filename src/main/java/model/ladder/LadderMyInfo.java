/*
 * Holds the player's rank, history rank, reward list and challenge cooldown, each behind a bit of
 * the leading flags word. The has* methods read those bits as left by the last read, which tells a
 * missing value apart from a real 0. Before any read the flags are 0, so all of them report false.
 */
package model.ladder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.SkillEntry;

/** The player's own line of the ladder state (17409 ..). */
public final class LadderMyInfo implements NetData
{
	private int flags;
	private int rank;
	private int historyRank;
	private SkillEntry[] rewards;
	private int challengeCd;

	/**
	 * Tests the received presence bit rather than the value, since an absent rank and a rank of 0
	 * both leave the field at 0.
	 */
	public boolean hasRank() { return (flags & 1) != 0; }
	public int getRank() { return rank; }
	public boolean hasHistoryRank() { return (flags & 2) != 0; }
	public int getHistoryRank() { return historyRank; }
	public boolean hasRewards() { return (flags & 4) != 0; }
	public SkillEntry[] getRewards() { return rewards; }
	public boolean hasChallengeCd() { return (flags & 8) != 0; }
	public int getChallengeCd() { return challengeCd; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) rank = dis.readInt();
		if ((flags & 2) != 0) historyRank = dis.readInt();
		if ((flags & 4) != 0)
		{
			// Each reward is a SkillEntry with its own flags word, and the count is a signed
			// short, so 0 to 32767 rewards.
			rewards = new SkillEntry[dis.readShort()];
			for (int i = 0; i < rewards.length; i++)
			{
				rewards[i] = new SkillEntry();
				rewards[i].read(dis);
			}
		}
		if ((flags & 8) != 0) challengeCd = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(rank);
		if ((flags & 2) != 0) dos.writeInt(historyRank);
		if ((flags & 4) != 0)
		{
			int n = rewards == null ? 0 : rewards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				rewards[i].write(dos);
		}
		if ((flags & 8) != 0) dos.writeInt(challengeCd);
	}
}
