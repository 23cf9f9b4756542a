/*
 * Models one page of the guild list as a flags word with current page (bit 1), page count (bit 2)
 * and a count-prefixed GuildInfo list (bit 4). setPage stores the page and marks bit 1. finish
 * clears every other bit, so a request written after it carries only the page number. Each
 * received GuildInfo reads its own flagged fields.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A page of the guild list: written as the 12545 request (page only), read from 12546. */
public final class GuildListData implements NetData
{
	private int flags;
	private short curPage;
	private short maxPage;
	private GuildInfo[] guilds;

	public short getCurPage() { return curPage; }
	public void setPage(short v) { curPage = v; flags |= 1; }
	public short getMaxPage() { return maxPage; }
	public GuildInfo[] getGuilds() { return guilds; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) curPage = dis.readShort();
		if ((flags & 2) != 0) maxPage = dis.readShort();
		if ((flags & 4) != 0)
		{
			guilds = new GuildInfo[dis.readShort()];
			for (int i = 0; i < guilds.length; i++)
			{
				guilds[i] = new GuildInfo();
				guilds[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Example: setPage(2) then finish gives the int 1 and the short 2. If an earlier read had
		// left flags 7, finish still drops them to 1.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(curPage);
		if ((flags & 2) != 0) dos.writeShort(maxPage);
		if ((flags & 4) != 0)
		{
			// A null guild list with bit 4 set goes out as count 0.
			int n = guilds == null ? 0 : guilds.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				guilds[i].write(dos);
		}
	}

	/** Keeps only the page, which is all the request carries. */
	public void finish() { flags &= 1; }
}
