/*
 * Decodes the exchange list as two separately counted sections, the items and their short prices,
 * each present only when its bit in the leading flags int is set. Each array arrives with its own
 * count, and nothing here checks that the lengths match. write() mirrors read() and needs both
 * arrays non-null when their bits are set.
 */
package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Arena credit shop (16421). */
public final class ExchangeData implements NetData
{
	private int flags;
	private EquipItem[] items;
	private short[] prices;

	public EquipItem[] getItems() { return items; }
	public short[] getPrices() { return prices; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			items = new EquipItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
				(items[i] = new EquipItem()).read(dis);
		}
		if ((flags & 2) != 0)
		{
			prices = new short[dis.readShort()];
			for (int i = 0; i < prices.length; i++)
				prices[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(items.length);
			for (EquipItem e : items)
				e.write(dos);
		}
		if ((flags & 2) != 0)
		{
			dos.writeShort(prices.length);
			for (short e : prices)
				dos.writeShort(e);
		}
	}
}
