/*
 * Decodes and re-encodes a jagged grid of Partner records plus row labels. Bit 1 gates a short row
 * count, then for each row a short count and that many partners. Bit 2 gates a short count and
 * that many UTF labels.
 */
package model.partner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Partners in labelled rows (8277, 8336; inside BarInfo). */
public final class PartnerGroup implements NetData
{
	private int flags;
	private Partner[][] partners;
	private String[] rowLabels;

	public Partner[][] getPartners() { return partners; }
	public String[] getRowLabels() { return rowLabels; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Only the outer dimension is allocated here. Each row then reads its own length, so
			// rows can differ in size.
			partners = new Partner[dis.readShort()][];
			for (int i = 0; i < partners.length; i++)
			{
				partners[i] = new Partner[dis.readShort()];
				for (int j = 0; j < partners[i].length; j++)
				{
					partners[i][j] = new Partner();
					partners[i][j].read(dis);
				}
			}
		}
		if ((flags & 2) != 0)
		{
			rowLabels = new String[dis.readShort()];
			for (int i = 0; i < rowLabels.length; i++)
				rowLabels[i] = dis.readUTF();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// Only the outer array is null-checked, so every row must be non-null when bit 1 is
			// set.
			dos.writeShort(partners == null ? 0 : partners.length);
			for (int i = 0; partners != null && i < partners.length; i++)
			{
				dos.writeShort(partners[i].length);
				for (int j = 0; j < partners[i].length; j++)
					partners[i][j].write(dos);
			}
		}
		if ((flags & 2) != 0)
		{
			// Null labels become empty strings, and a null array becomes count 0.
			dos.writeShort(rowLabels == null ? 0 : rowLabels.length);
			for (int i = 0; rowLabels != null && i < rowLabels.length; i++)
				dos.writeUTF(rowLabels[i] == null ? "" : rowLabels[i]);
		}
	}
}
