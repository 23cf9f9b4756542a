/*
 * Reads and writes fate hunt data: an int mask, then, with bit 1 set, a short count and that many
 * ItemGrid records, and with bit 2 set one openFlags byte. setOpenFlags sets bit 2, so on a fresh
 * instance write sends the mask and that byte alone.
 */
package proto.fate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;

/** Hunted fates and open hunters (16404); bit i = hunter i open. */
public final class FateData implements NetData
{
	private int flags;
	private ItemGrid[] fates;
	private byte openFlags;

	public ItemGrid[] getFates() { return fates; }
	public byte getOpenFlags() { return openFlags; }
	public void setOpenFlags(byte v) { openFlags = v; flags |= 2; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			fates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < fates.length; i++)
				(fates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & 2) != 0) openFlags = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// fates must be non-null when bit 1 is set.
			dos.writeShort(fates.length);
			for (ItemGrid e : fates)
				e.write(dos);
		}
		if ((flags & 2) != 0) dos.writeByte(openFlags);
	}
}
