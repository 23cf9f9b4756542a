/*
 * Decodes a bracket match as a flags word with an optional first Guild (bit 1), second Guild (bit
 * 2) and nested Result (bit 4). Each nested object is created new and reads its own flags and
 * fields. Result in turn carries the winner id, the winner name and a count-prefixed list of
 * BattleMessage records. Neither class has setters, so write only re-emits the structure a read
 * produced, with nested objects writing themselves in the same order.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import proto.battle.BattleMessage;

/** One match of the guild match bracket, inside MatchRound. */
public final class GuildMatch implements NetData
{
	private int flags;
	private Guild firstGuild;
	private Guild secondGuild;
	/**
	 * Stays null on a fresh object whose read flags lacked bit 4; on a reused object it keeps the
	 * earlier Result.
	 */
	private Result result;

	public Guild getFirstGuild() { return firstGuild; }
	public Guild getSecondGuild() { return secondGuild; }
	public Result getResult() { return result; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			firstGuild = new Guild();
			firstGuild.read(dis);
		}
		if ((flags & 2) != 0)
		{
			secondGuild = new Guild();
			secondGuild.read(dis);
		}
		if ((flags & 4) != 0)
		{
			result = new Result();
			result.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		// Nested objects are written without a null check, so a set bit needs its object present.
		if ((flags & 1) != 0) firstGuild.write(dos);
		if ((flags & 2) != 0) secondGuild.write(dos);
		if ((flags & 4) != 0) result.write(dos);
	}

	/** The outcome of a decided match. */
	public static final class Result implements NetData
	{
		/**
		 * Result's own flags word is independent of the outer one: bit 1 winner id, 2 winner name,
		 * 4 battles.
		 */
		private int flags;
		private int winnerId;
		private String winnerName;
		private BattleMessage[] battles;

		public int getWinnerId() { return winnerId; }
		public String getWinnerName() { return winnerName; }
		public BattleMessage[] getBattles() { return battles; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0) winnerId = dis.readInt();
			if ((flags & 2) != 0) winnerName = dis.readUTF();
			if ((flags & 4) != 0)
			{
				battles = new BattleMessage[dis.readShort()];
				for (int i = 0; i < battles.length; i++)
				{
					battles[i] = new BattleMessage();
					battles[i].read(dis);
				}
			}
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0) dos.writeInt(winnerId);
			if ((flags & 2) != 0) dos.writeUTF(winnerName == null ? "" : winnerName);
			if ((flags & 4) != 0)
			{
				// A null battle list with bit 4 set is written as count 0.
				int n = battles == null ? 0 : battles.length;
				dos.writeShort(n);
				for (int i = 0; i < n; i++)
					battles[i].write(dos);
			}
		}
	}
}
