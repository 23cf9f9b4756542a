/*
 * Reads one function entry as an int mask, a short function id under bit 1 and a notice boolean
 * under bit 2. On a fresh object, hasNotice stays false when bit 2 is clear, because the field
 * keeps its default.
 */
package data.menu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One function that opened (8289), and whether it carries a "new" notice. */
public final class MenuEntry implements NetData
{
	private int flags;
	private short funcId;
	private boolean notice;

	public short getFuncId() { return funcId; }
	public boolean hasNotice() { return notice; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) funcId = dis.readShort();
		if ((flags & 2) != 0) notice = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(funcId);
		if ((flags & 2) != 0) dos.writeBoolean(notice);
	}
}
