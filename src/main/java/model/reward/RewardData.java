/*
 * Decodes and re-encodes a reward list. Flags bit 1 gates a short count of RewardItem records, bit
 * 2 an int of money spent and bit 4 a UTF title, in that order.
 */
package model.reward;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A reward list (14081) or rebate list (17153, 17155) with its title and the money spent. */
public final class RewardData implements NetData
{
	private int flags;
	private RewardItem[] items;
	private int wasteMoney;
	private String title;

	public RewardItem[] getItems() { return items; }
	public int getWasteMoney() { return wasteMoney; }
	public String getTitle() { return title; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Each RewardItem reads its own flags word and fields, so rows can carry different
			// subsets.
			items = new RewardItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new RewardItem();
				items[i].read(dis);
			}
		}
		// wasteMoney is a raw int with no scaling.
		if ((flags & 2) != 0) wasteMoney = dis.readInt();
		if ((flags & 4) != 0) title = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null items array is sent as count 0, and a null title as an empty string, so a set
			// bit is always followed by data.
			dos.writeShort(items == null ? 0 : items.length);
			for (int i = 0; items != null && i < items.length; i++)
				items[i].write(dos);
		}
		if ((flags & 2) != 0) dos.writeInt(wasteMoney);
		if ((flags & 4) != 0) dos.writeUTF(title == null ? "" : title);
	}
}
