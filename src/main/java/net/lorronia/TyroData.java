/*
 * Carries novice reward rows in one direction and a claim in the other. The read method fills
 * three arrays (names, statuses, end times) under bits 1, 2 and 4, and setIndex marks bit 8 so
 * that write sends the chosen row. A claim needs only setIndex followed by write; for index 3 that
 * is the int 8 followed by the byte 3, five bytes in all.
 */
package net.lorronia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The novice reward rows (8299): names, statuses and end times; a claim (8300) sends the row index. */
public final class TyroData implements NetData
{
	private int flags;
	private String[] names;
	private byte[] statuses;
	private int[] endTimes;
	private byte index;

	public String[] getNames() { return names; }
	public byte[] getStatuses() { return statuses; }
	public int[] getEndTimes() { return endTimes; }
	/**
	 * Setting the index ORs bit 8 into whatever flags a previous read left, so a reused read
	 * instance would also resend its arrays.
	 */
	public void setIndex(byte v) { index = v; flags |= 8; }

	/** The setter already marks its field; nothing is left to do before the write. */
	public void finish() {}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			names = new String[dis.readShort()];
			for (int i = 0; i < names.length; i++)
				names[i] = dis.readUTF();
		}
		if ((flags & 2) != 0)
		{
			statuses = new byte[dis.readShort()];
			dis.readFully(statuses);
		}
		if ((flags & 4) != 0)
		{
			// End times are 32-bit ints, one per entry of this array's own count.
			endTimes = new int[dis.readShort()];
			for (int i = 0; i < endTimes.length; i++)
				endTimes[i] = dis.readInt();
		}
		if ((flags & 8) != 0) index = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(names == null ? 0 : names.length);
			for (int i = 0; names != null && i < names.length; i++)
				dos.writeUTF(names[i] == null ? "" : names[i]);
		}
		if ((flags & 2) != 0)
		{
			dos.writeShort(statuses == null ? 0 : statuses.length);
			if (statuses != null) dos.write(statuses);
		}
		if ((flags & 4) != 0)
		{
			dos.writeShort(endTimes == null ? 0 : endTimes.length);
			for (int i = 0; endTimes != null && i < endTimes.length; i++)
				dos.writeInt(endTimes[i]);
		}
		if ((flags & 8) != 0) dos.writeByte(index);
	}
}
