/*
 * Carries camp roster changes as an int mask, then an optional event list (bit 1) and an optional
 * actor list (bit 2). Each list is a short count followed by that many elements, decoded one by
 * one through ActorEvent and ActorInfo.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** Camp fight roster changes (8309). */
public final class ActorChange implements NetData
{
	private int flags;
	private ActorEvent[] events;
	private ActorInfo[] actors;

	public ActorEvent[] getEvents() { return events; }
	public ActorInfo[] getActors() { return actors; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			events = new ActorEvent[dis.readShort()];
			for (int i = 0; i < events.length; i++)
				(events[i] = new ActorEvent()).read(dis);
		}
		if ((flags & 2) != 0)
		{
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
				(actors[i] = new ActorInfo()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// With bit 1 set, events must be non-null, since its length is written directly; the
			// same holds for actors under bit 2.
			dos.writeShort(events.length);
			for (ActorEvent e : events)
				e.write(dos);
		}
		if ((flags & 2) != 0)
		{
			dos.writeShort(actors.length);
			for (ActorInfo e : actors)
				e.write(dos);
		}
	}
}
