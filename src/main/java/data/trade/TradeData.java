/*
 * Carries up to two goods lists and a buy-back index behind an int mask: bit 1 the goods list, bit
 * 2 the buy-back list, bit 4 the index byte. Both lists go through readGoods and writeGoods, which
 * handle a short count followed by GoodsItem entries.
 */
package data.trade;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.trade.GoodsItem;

/**
 * A trader's lists (8231), or buy-back changes (8240 one item at an index, 8241 the list). TraderView
 * shows field 1 (getGoods) on its buy-back page and field 2 (getBuyBack) on its goods page.
 */
public final class TradeData implements NetData
{
	private int flags;
	private GoodsItem[] goods;
	private GoodsItem[] buyBack;
	private byte buyBackIndex;

	public GoodsItem[] getGoods() { return goods; }
	public GoodsItem[] getBuyBack() { return buyBack; }
	public byte getBuyBackIndex() { return buyBackIndex; }

	/**
	 * A count of 0 gives an empty array; each item reads its own bytes in turn.
	 */
	private static GoodsItem[] readGoods(DataInputStream dis) throws IOException
	{
		GoodsItem[] a = new GoodsItem[dis.readShort()];
		for (int i = 0; i < a.length; i++)
		{
			a[i] = new GoodsItem();
			a[i].read(dis);
		}
		return a;
	}

	/**
	 * A null list is written as count 0, which keeps the bytes after it in place.
	 */
	private static void writeGoods(DataOutputStream dos, GoodsItem[] a) throws IOException
	{
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			a[i].write(dos);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) goods = readGoods(dis);
		if ((flags & 2) != 0) buyBack = readGoods(dis);
		if ((flags & 4) != 0) buyBackIndex = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) writeGoods(dos, goods);
		if ((flags & 2) != 0) writeGoods(dos, buyBack);
		if ((flags & 4) != 0) dos.writeByte(buyBackIndex);
	}
}
