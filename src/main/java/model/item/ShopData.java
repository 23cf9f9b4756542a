/*
 * Decodes the shop offer: an items list, a one-byte mask, a list of lucky texts and a duration
 * int, each gated by a bit of the leading flags word. write() keeps the same order and handles a
 * null list by writing a zero count and skipping the loop.
 */
package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The personal shop (8320): items on offer, a bit per item that blocks buying it, lucky texts and time left. */
public final class ShopData implements NetData
{
	/**
	 * Presence bits are 1 items, 2 mask, 4 lucky texts and 8 duration.
	 */
	private int flags;
	private EquipItem[] items;
	/**
	 * A single byte holds the per-item bits, so at most eight items can have a bit of their own.
	 */
	private byte canBuyMask;
	private String[] luckyTexts;
	private int duration;

	public EquipItem[] getItems() { return items; }
	public byte getCanBuyMask() { return canBuyMask; }
	public String[] getLuckyTexts() { return luckyTexts; }
	/** Seconds until the offer changes. */
	public int getDuration() { return duration; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			items = new EquipItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new EquipItem();
				items[i].read(dis);
			}
		}
		if ((flags & 2) != 0) canBuyMask = dis.readByte();
		if ((flags & 4) != 0)
		{
			luckyTexts = new String[dis.readShort()];
			for (int i = 0; i < luckyTexts.length; i++)
				luckyTexts[i] = dis.readUTF();
		}
		if ((flags & 8) != 0) duration = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(items == null ? 0 : items.length);
			// The null test sits in the loop condition, so a null list yields count 0 and no
			// elements.
			for (int i = 0; items != null && i < items.length; i++)
				items[i].write(dos);
		}
		if ((flags & 2) != 0) dos.writeByte(canBuyMask);
		if ((flags & 4) != 0)
		{
			dos.writeShort(luckyTexts == null ? 0 : luckyTexts.length);
			for (int i = 0; luckyTexts != null && i < luckyTexts.length; i++)
				dos.writeUTF(luckyTexts[i] == null ? "" : luckyTexts[i]);
		}
		if ((flags & 8) != 0) dos.writeInt(duration);
	}
}
