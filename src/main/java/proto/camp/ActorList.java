/*
 * Reads and writes the camp roster as an int mask, then a countdown (bit 1), the full actor list
 * (bit 2) and the top actor list (bit 4). Each list is a short count plus that many ActorInfo
 * records. write mirrors read field for field, so the two must change together.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** Camp fight roster (8305). */
public final class ActorList implements NetData
{
	private int flags;
	private int countdown;
	private ActorInfo[] actors;
	private ActorInfo[] topActors;

	public int getCountdown() { return countdown; }
	public ActorInfo[] getActors() { return actors; }
	public ActorInfo[] getTopActors() { return topActors; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) countdown = dis.readInt();
		if ((flags & 2) != 0)
		{
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
				(actors[i] = new ActorInfo()).read(dis);
		}
		if ((flags & 4) != 0)
		{
			topActors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < topActors.length; i++)
				(topActors[i] = new ActorInfo()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(countdown);
		if ((flags & 2) != 0)
		{
			// Each array named in the mask must be non-null on write. No list may exceed 32767
			// entries, since the count is read back as a signed short.
			dos.writeShort(actors.length);
			for (ActorInfo e : actors)
				e.write(dos);
		}
		if ((flags & 4) != 0)
		{
			dos.writeShort(topActors.length);
			for (ActorInfo e : topActors)
				e.write(dos);
		}
	}
}
