/*
 * Decodes the bracket as a flags word, an optional count-prefixed list of MatchRound records (bit
 * 1) and an optional help text (bit 2). Each round reads its own matches, and each match reads its
 * guilds and result.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The guild match bracket, read from 14337. */
public final class MatchList implements NetData
{
	private int flags;
	private MatchRound[] rounds;
	private String helpText;

	public MatchRound[] getRounds() { return rounds; }
	public String getHelpText() { return helpText; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			rounds = new MatchRound[dis.readShort()];
			for (int i = 0; i < rounds.length; i++)
			{
				rounds[i] = new MatchRound();
				rounds[i].read(dis);
			}
		}
		if ((flags & 2) != 0) helpText = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null round list with bit 1 set goes out as count 0.
			int n = rounds == null ? 0 : rounds.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				rounds[i].write(dos);
		}
		if ((flags & 2) != 0) dos.writeUTF(helpText == null ? "" : helpText);
	}
}
