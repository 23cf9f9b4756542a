/*
 * Decodes a battle outcome from an int bitmask followed by result (bit 1), exp (bit 2), a counted
 * EquipItem list (bit 4), a counted SkillEntry currency list (bit 8) and autoClose (bit 16). With
 * no setters, write re-emits only what read filled in.
 */
package model.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;

/** Outcome of a battle; result 1 is a win. */
public final class BattleResult implements NetData
{
	private int flags;
	private byte result;
	private int exp;
	private EquipItem[] items;
	private SkillEntry[] currencies;
	private boolean autoClose;

	public byte getResult() { return result; }
	public int getExp() { return exp; }
	public EquipItem[] getItems() { return items; }
	public SkillEntry[] getCurrencies() { return currencies; }
	public boolean isAutoClose() { return autoClose; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) result = dis.readByte();
		if ((flags & 2) != 0) exp = dis.readInt();
		if ((flags & 4) != 0)
		{
			// Each list is a 16-bit count followed by that many nested records. For example, a
			// count of 2 reads two EquipItem records back to back before the currency bit is
			// checked.
			items = new EquipItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
				(items[i] = new EquipItem()).read(dis);
		}
		if ((flags & 8) != 0)
		{
			currencies = new SkillEntry[dis.readShort()];
			for (int i = 0; i < currencies.length; i++)
				(currencies[i] = new SkillEntry()).read(dis);
		}
		// autoClose comes last, after both lists, so any change to the list layouts shifts its
		// position.
		if ((flags & 16) != 0) autoClose = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(result);
		if ((flags & 2) != 0) dos.writeInt(exp);
		if ((flags & 4) != 0)
		{
			dos.writeShort(items.length);
			for (EquipItem e : items)
				e.write(dos);
		}
		if ((flags & 8) != 0)
		{
			dos.writeShort(currencies.length);
			for (SkillEntry e : currencies)
				e.write(dos);
		}
		if ((flags & 16) != 0) dos.writeBoolean(autoClose);
	}
}
