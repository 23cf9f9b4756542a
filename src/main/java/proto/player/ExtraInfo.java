package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** An extra account entry; no field is read by the client. */
public final class ExtraInfo implements NetData
{
	private int flags;

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
	}
}
