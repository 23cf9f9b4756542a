/*
 * Reads and writes the carts on the convoy map: an int mask, then, with bit 1 set, a short count
 * and that many ConvoyData records decoded by their own read.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.convoy.ConvoyData;

/** Carts on the convoy map (13314). */
public final class ConvoyList implements NetData
{
	private int flags;
	private ConvoyData[] convoys;

	public ConvoyData[] getConvoys() { return convoys; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			convoys = new ConvoyData[dis.readShort()];
			for (int i = 0; i < convoys.length; i++)
				(convoys[i] = new ConvoyData()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// convoys must be non-null when bit 1 is set, and counts above 32767 would read back
			// negative.
			dos.writeShort(convoys.length);
			for (ConvoyData e : convoys)
				e.write(dos);
		}
	}
}
