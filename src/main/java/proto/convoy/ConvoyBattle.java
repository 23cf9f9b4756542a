/*
 * Reads and writes one convoy raid record: an int mask, then the target id, status, two names,
 * cart type and record text. Each appears only when its bit (1 to 32, in that order) is set.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A raid on a cart. */
public final class ConvoyBattle implements NetData
{
	private int flags;
	private int targetId;
	private byte status;
	private String attackerName;
	private String targetName;
	private byte convoyType;
	private String record;

	public int getTargetId() { return targetId; }
	public byte getStatus() { return status; }
	public String getAttackerName() { return attackerName; }
	public String getTargetName() { return targetName; }
	public byte getConvoyType() { return convoyType; }
	public String getRecord() { return record; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) targetId = dis.readInt();
		if ((flags & 2) != 0) status = dis.readByte();
		if ((flags & 4) != 0) attackerName = dis.readUTF();
		if ((flags & 8) != 0) targetName = dis.readUTF();
		if ((flags & 16) != 0) convoyType = dis.readByte();
		if ((flags & 32) != 0) record = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(targetId);
		if ((flags & 2) != 0) dos.writeByte(status);
		// Each string goes out as a two-byte length plus modified UTF-8. A null name is written as
		// an empty string so the layout stays in step with the mask, and a reader then sees an
		// empty string, not null.
		if ((flags & 4) != 0) dos.writeUTF(attackerName == null ? "" : attackerName);
		if ((flags & 8) != 0) dos.writeUTF(targetName == null ? "" : targetName);
		if ((flags & 16) != 0) dos.writeByte(convoyType);
		if ((flags & 32) != 0) dos.writeUTF(record == null ? "" : record);
	}
}
