/*
 * Holds one bracket round as a flags word with an optional index byte (1), a count-prefixed
 * GuildMatch list (2), two booleans (4 and 8) and a round byte (16). Fields are read and written
 * in that bit order, and each boolean takes one byte.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One round (index 0..3) of the guild match. */
public final class MatchRound implements NetData
{
	private int flags;
	private byte index;
	private GuildMatch[] matches;
	private boolean decided;
	private boolean pending;
	private byte round;

	public byte getIndex() { return index; }
	public GuildMatch[] getMatches() { return matches; }
	public boolean isDecided() { return decided; }
	public boolean isPending() { return pending; }
	public byte getRound() { return round; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) index = dis.readByte();
		if ((flags & 2) != 0)
		{
			matches = new GuildMatch[dis.readShort()];
			for (int i = 0; i < matches.length; i++)
			{
				matches[i] = new GuildMatch();
				matches[i].read(dis);
			}
		}
		// readBoolean treats any nonzero byte as true; writeBoolean sends 1 or 0.
		if ((flags & 4) != 0) decided = dis.readBoolean();
		if ((flags & 8) != 0) pending = dis.readBoolean();
		if ((flags & 16) != 0) round = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(index);
		if ((flags & 2) != 0)
		{
			// A null match list with bit 2 set is written as count 0.
			int n = matches == null ? 0 : matches.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				matches[i].write(dos);
		}
		if ((flags & 4) != 0) dos.writeBoolean(decided);
		if ((flags & 8) != 0) dos.writeBoolean(pending);
		if ((flags & 16) != 0) dos.writeByte(round);
	}
}
