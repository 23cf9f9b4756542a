/*
 * Decodes a trader entry as a flags word followed by an optional EquipItem under bit 1 and an
 * optional SkillEntry price record under bit 2; write mirrors read field for field.
 */
package model.trade;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;

/** One item of the trader (8231, 8240, 8241): the item and its price (currency type, amount). */
public final class GoodsItem implements NetData
{
	private int flags;
	private EquipItem item;
	private SkillEntry tradeInfo;

	public EquipItem getItem() { return item; }
	public SkillEntry getTradeInfo() { return tradeInfo; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			item = new EquipItem();
			item.read(dis);
		}
		// When both bits are set the item always precedes the price, so swapping these blocks
		// would misalign every later field in the stream.
		if ((flags & 2) != 0)
		{
			tradeInfo = new SkillEntry();
			tradeInfo.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) item.write(dos);
		if ((flags & 2) != 0) tradeInfo.write(dos);
	}
}
