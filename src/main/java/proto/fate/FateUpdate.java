/*
 * Decodes fate hunt changes as an int mask followed by up to four optional parts in bit order: the
 * openFlags byte (bit 1), an ItemGrid list (bit 2), a list of short hunt results (bit 4) and a
 * list of hunter index bytes (bit 8). Each list is a short count followed by its elements. write
 * mirrors read, and nothing here sets the mask apart from read.
 */
package proto.fate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;

/** Fate hunt changes (16406, 16408, 16410). */
public final class FateUpdate implements NetData
{
	private int flags;
	private byte openFlags;
	private ItemGrid[] fates;
	private short[] huntResults;
	private byte[] hunterIndexes;

	public boolean hasOpenFlags() { return (flags & 1) != 0; }
	public byte getOpenFlags() { return openFlags; }
	public boolean hasFates() { return (flags & 2) != 0; }
	public ItemGrid[] getFates() { return fates; }
	public boolean hasHuntResults() { return (flags & 4) != 0; }
	public short[] getHuntResults() { return huntResults; }
	public byte[] getHunterIndexes() { return hunterIndexes; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) openFlags = dis.readByte();
		if ((flags & 2) != 0)
		{
			fates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < fates.length; i++)
				(fates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & 4) != 0)
		{
			// The array length comes straight from the count, so a zero count yields an empty
			// array and a negative one throws.
			huntResults = new short[dis.readShort()];
			for (int i = 0; i < huntResults.length; i++)
				huntResults[i] = dis.readShort();
		}
		if ((flags & 8) != 0)
		{
			hunterIndexes = new byte[dis.readShort()];
			for (int i = 0; i < hunterIndexes.length; i++)
				hunterIndexes[i] = dis.readByte();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(openFlags);
		if ((flags & 2) != 0)
		{
			dos.writeShort(fates.length);
			for (ItemGrid e : fates)
				e.write(dos);
		}
		if ((flags & 4) != 0)
		{
			dos.writeShort(huntResults.length);
			for (short e : huntResults)
				dos.writeShort(e);
		}
		if ((flags & 8) != 0)
		{
			dos.writeShort(hunterIndexes.length);
			for (byte e : hunterIndexes)
				dos.writeByte(e);
		}
	}
}
