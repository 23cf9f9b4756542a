/*
 * Decodes one guide page as a flags word and three optional parts. Bit 1 carries the text, bit 2 a
 * count-prefixed EquipItem list, and bit 4 a count-prefixed SkillEntry list. Each element is
 * parsed by its own read. With no setters, write only reproduces what a previous read received.
 */
package model.guide;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;

/** One guide page: text, up to three items and rewards. */
public final class GuidePage implements NetData
{
	private int flags;
	private String text;
	private EquipItem[] items;
	private SkillEntry[] rewards;

	public String getText() { return text; }
	public EquipItem[] getItems() { return items; }
	public SkillEntry[] getRewards() { return rewards; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) text = dis.readUTF();
		if ((flags & 2) != 0)
		{
			// The item count is whatever short the stream sends; nothing here caps it.
			items = new EquipItem[dis.readShort()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = new EquipItem();
				items[i].read(dis);
			}
		}
		if ((flags & 4) != 0)
		{
			rewards = new SkillEntry[dis.readShort()];
			for (int i = 0; i < rewards.length; i++)
			{
				rewards[i] = new SkillEntry();
				rewards[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(text == null ? "" : text);
		if ((flags & 2) != 0)
		{
			// A null list with its bit set goes out as count 0 and no entries.
			int n = items == null ? 0 : items.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				items[i].write(dos);
		}
		if ((flags & 4) != 0)
		{
			int n = rewards == null ? 0 : rewards.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				rewards[i].write(dos);
		}
	}
}
