/*
 * Wraps the guide pages as a flags word and, when bit 1 is set, a short count followed by that
 * many GuidePage records. Each page reads its own nested items and rewards.
 */
package model.guide;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Player guide pages, read from 28678. */
public final class GuideSet implements NetData
{
	private int flags;
	private GuidePage[] pages;

	public GuidePage[] getPages() { return pages; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			pages = new GuidePage[dis.readShort()];
			for (int i = 0; i < pages.length; i++)
			{
				pages[i] = new GuidePage();
				pages[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null page array with bit 1 set is written as an empty list, count 0.
			int n = pages == null ? 0 : pages.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				pages[i].write(dos);
		}
	}
}
