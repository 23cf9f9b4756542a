/*
 * Decodes the fate shop as a flags word, then a list of items when bit 1 is set and a list of
 * short costs when bit 2 is set. Each list is preceded by its short count. write emits the same
 * layout from the current arrays.
 */
package model.exchange;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;

/** Fate exchange shop (16417). */
public final class ExchangeFateData implements NetData
{
	private int flags;
	private EquipItem[] fates;
	private short[] costs;

	public EquipItem[] getFates() { return fates; }
	public short[] getCosts() { return costs; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// The count is a signed short, so a list holds at most 32767 entries, and a negative
			// count makes the array allocation throw.
			fates = new EquipItem[dis.readShort()];
			for (int i = 0; i < fates.length; i++)
				(fates[i] = new EquipItem()).read(dis);
		}
		if ((flags & 2) != 0)
		{
			costs = new short[dis.readShort()];
			for (int i = 0; i < costs.length; i++)
				costs[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// There are no setters, so write only re-emits the mask and arrays left by the last read.
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(fates.length);
			for (EquipItem e : fates)
				e.write(dos);
		}
		if ((flags & 2) != 0)
		{
			dos.writeShort(costs.length);
			for (short e : costs)
				dos.writeShort(e);
		}
	}
}
