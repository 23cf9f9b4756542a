/*
 * Holds a list of campaign fields plus two counts: an int mask, then the field list (bit 1), the
 * max count (bit 2) and the remaining count (bit 4). The has...Changed methods test those bits, so
 * a caller can apply only the counts that arrived. The two setters set the same bits, so a value
 * set locally is sent by write.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Campaign fields and counts (8345, changes 8362). */
public final class FieldsInfo implements NetData
{
	private int flags;
	private FieldInfo[] fieldInfos;
	private short maxCount;
	private short remainCount;

	public FieldInfo[] getFieldInfos() { return fieldInfos; }
	public boolean hasMaxChanged() { return (flags & 2) != 0; }
	public short getMaxCount() { return maxCount; }
	public void setMaxCount(short v) { maxCount = v; flags |= 2; }
	public boolean hasRemainChanged() { return (flags & 4) != 0; }
	public short getRemainCount() { return remainCount; }
	public void setRemainCount(short v) { remainCount = v; flags |= 4; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			fieldInfos = new FieldInfo[dis.readShort()];
			for (int i = 0; i < fieldInfos.length; i++)
				(fieldInfos[i] = new FieldInfo()).read(dis);
		}
		if ((flags & 2) != 0) maxCount = dis.readShort();
		if ((flags & 4) != 0) remainCount = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// When bit 1 is set, fieldInfos must be non-null here; this list has no empty-list
			// fallback.
			dos.writeShort(fieldInfos.length);
			for (FieldInfo e : fieldInfos)
				e.write(dos);
		}
		if ((flags & 2) != 0) dos.writeShort(maxCount);
		if ((flags & 4) != 0) dos.writeShort(remainCount);
	}
}
