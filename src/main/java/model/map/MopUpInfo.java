/*
 * Decodes and re-encodes one mop-up result. A flags int uses bits 1, 2, 4, 8, 16 and 32, each
 * gating one field, and fields are read and written in that fixed ascending order. Each round is a
 * nested Round record with its own flags word. The static helpers readEquips and writeAll handle
 * short-counted arrays for both classes here and for MopUpInfoList.
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;

/** The result of one mop-up run (element of MopUpInfoList, 12294): its rounds and the final bonus. */
public final class MopUpInfo implements NetData
{
	/** One round of the run: the amount each hero gained, the drop chance and the drops. */
	public static final class Round implements NetData
	{
		/**
		 * Bits 1, 2 and 4 gate amount, chance and equips. With flags unchanged since read, write
		 * emits the same fields in the same order that read consumed.
		 */
		private int flags;
		private int amount;
		private byte chance;
		private EquipItem[] equips;

		public int getAmount() { return amount; }
		public byte getChance() { return chance; }
		public EquipItem[] getEquips() { return equips; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0) amount = dis.readInt();
			if ((flags & 2) != 0) chance = dis.readByte();
			// The order amount, chance, equips must match write exactly, because no field carries
			// its own tag in the stream.
			if ((flags & 4) != 0) equips = readEquips(dis);
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0) dos.writeInt(amount);
			if ((flags & 2) != 0) dos.writeByte(chance);
			if ((flags & 4) != 0) writeAll(dos, equips);
		}
	}

	private int flags;
	private byte count;
	private Round[] items;
	private EquipItem[] bonusEquips;
	private SkillEntry[] attributes;
	private int percentA;
	private int percentB;

	public byte getCount() { return count; }
	public Round[] getItems() { return items; }
	public EquipItem[] getBonusEquips() { return bonusEquips; }
	public SkillEntry[] getAttributes() { return attributes; }
	public int getPercentA() { return percentA; }
	public int getPercentB() { return percentB; }

	/**
	 * Reads a signed short count, then that many EquipItem records. A negative count makes the
	 * array allocation throw NegativeArraySizeException.
	 */
	static EquipItem[] readEquips(DataInputStream dis) throws IOException
	{
		EquipItem[] a = new EquipItem[dis.readShort()];
		for (int i = 0; i < a.length; i++)
		{
			a[i] = new EquipItem();
			a[i].read(dis);
		}
		return a;
	}

	/**
	 * Writes a short count, then each element's own encoding. A null array gives count 0 and no
	 * elements. It takes any NetData array, so rounds, equips and SkillEntry attributes all share
	 * it.
	 */
	static void writeAll(DataOutputStream dos, NetData[] a) throws IOException
	{
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			a[i].write(dos);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) count = dis.readByte();
		// Rounds are read inline rather than through readEquips, because that helper only builds
		// EquipItem elements.
		if ((flags & 2) != 0)
		{
			items = new Round[dis.readShort()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new Round();
				items[i].read(dis);
			}
		}
		// Bonus drops use the same count-then-records layout as a round's equips.
		if ((flags & 4) != 0) bonusEquips = readEquips(dis);
		if ((flags & 8) != 0)
		{
			attributes = new SkillEntry[dis.readShort()];
			for (int i = 0; i < attributes.length; i++)
			{
				attributes[i] = new SkillEntry();
				attributes[i].read(dis);
			}
		}
		// percentA and percentB are raw ints. No scaling or range check is applied here.
		if ((flags & 16) != 0) percentA = dis.readInt();
		if ((flags & 32) != 0) percentB = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(count);
		if ((flags & 2) != 0) writeAll(dos, items);
		if ((flags & 4) != 0) writeAll(dos, bonusEquips);
		if ((flags & 8) != 0) writeAll(dos, attributes);
		if ((flags & 16) != 0) dos.writeInt(percentA);
		if ((flags & 32) != 0) dos.writeInt(percentB);
	}
}
