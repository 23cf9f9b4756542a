/*
 * Reads and writes a map destination as NetData: an int of flags, then only the fields whose bits
 * are set. Each array goes as a short count followed by its shorts.
 */
package data.account;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A place the move dialog can go to: map id, position (x, y) and two map name images. */
public final class MapPoint implements NetData
{
	private int flags;
	private short mapId;
	private short[] position;
	private short[] imageNames;

	public short getMapId() { return mapId; }
	public short[] getPosition() { return position; }
	public short[] getImageNames() { return imageNames; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// The bits are 1 for the map id, 2 for the position and 4 for the image names; a field
		// whose bit is clear keeps its earlier value.
		flags = dis.readInt();
		if ((flags & 1) != 0) mapId = dis.readShort();
		if ((flags & 2) != 0)
		{
			position = new short[dis.readShort()];
			for (int i = 0; i < position.length; i++)
				position[i] = dis.readShort();
		}
		if ((flags & 4) != 0)
		{
			imageNames = new short[dis.readShort()];
			for (int i = 0; i < imageNames.length; i++)
				imageNames[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(mapId);
		if ((flags & 2) != 0)
		{
			// A null array under a set bit goes out as count 0 and reads back as an empty array,
			// not null.
			int n = position == null ? 0 : position.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeShort(position[i]);
		}
		if ((flags & 4) != 0)
		{
			int n = imageNames == null ? 0 : imageNames.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeShort(imageNames[i]);
		}
	}
}
