/*
 * Decodes and re-encodes a list of mop-up results: a flags int, then, under bit 1, a short count
 * and that many MopUpInfo records.
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The mop-up results (12294). */
public final class MopUpInfoList implements NetData
{
	private int flags;
	private MopUpInfo[] infos;

	public MopUpInfo[] getInfos() { return infos; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			infos = new MopUpInfo[dis.readShort()];
			for (int i = 0; i < infos.length; i++)
			{
				infos[i] = new MopUpInfo();
				infos[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		// MopUpInfo.writeAll writes count 0 for a null array, which matches this class's inline
		// read loop.
		if ((flags & 1) != 0) MopUpInfo.writeAll(dos, infos);
	}
}
