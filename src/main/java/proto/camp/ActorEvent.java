/*
 * Reads and writes one roster event: an int mask, then the type byte when bit 1 is set and a
 * nested ActorInfo when bit 2 is set.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** One roster change: type 0 adds, 1 removes the actor. */
public final class ActorEvent implements NetData
{
	private int flags;
	private byte type;
	private ActorInfo actor;

	public byte getType() { return type; }
	public ActorInfo getActor() { return actor; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		if ((flags & 2) != 0) (actor = new ActorInfo()).read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		// With bit 2 set, actor must be non-null; only read creates it.
		if ((flags & 2) != 0) actor.write(dos);
	}
}
