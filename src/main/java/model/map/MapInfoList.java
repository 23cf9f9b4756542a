/*
 * Decodes and re-encodes a map list. A leading flags int is followed, only when bit 1 is set, by a
 * signed short count and that many MapInfo records, each parsing its own bytes.
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The map list, read from 12292. */
public final class MapInfoList implements NetData
{
	private int flags;
	private MapInfo[] mapInfos;

	public MapInfo[] getMapInfos() { return mapInfos; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// With bit 1 clear, nothing more is consumed and mapInfos keeps its earlier value, which
		// is null on a fresh object.
		if ((flags & 1) != 0)
		{
			mapInfos = new MapInfo[dis.readShort()];
			for (int i = 0; i < mapInfos.length; i++)
			{
				mapInfos[i] = new MapInfo();
				mapInfos[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null array is written as count 0, so the count and the loop always agree and the
			// output parses back.
			int n = mapInfos == null ? 0 : mapInfos.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				mapInfos[i].write(dos);
		}
	}
}
