/*
 * Reads and writes a list of camp war matches: an int mask, then, with bit 1 set, a short count
 * followed by that many MatchInfo records.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** New camp war matches, read from 8312. */
public final class MatchList implements NetData
{
	private int flags;
	private MatchInfo[] matches;

	public MatchInfo[] getMatches() { return matches; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			matches = new MatchInfo[dis.readShort()];
			for (int i = 0; i < matches.length; i++)
			{
				matches[i] = new MatchInfo();
				matches[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null array is written as an empty list, so a reader gets a zero-length array
			// rather than null.
			int n = matches == null ? 0 : matches.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				matches[i].write(dos);
		}
	}
}
