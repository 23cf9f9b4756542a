package proto.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A teleport request (12291): the current map and the teleport point stepped on. */
public final class TeleportData implements NetData
{
	private int flags;
	private short mapId;
	private short target;

	public void writeMapId(short v) { mapId = v; flags |= 1; }
	public void setTarget(short v) { target = v; flags |= 2; }

	/** The setters already mark their fields; nothing is left to do before the write. */
	public void finish() {}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) mapId = dis.readShort();
		if ((flags & 2) != 0) target = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(mapId);
		if ((flags & 2) != 0) dos.writeShort(target);
	}
}
