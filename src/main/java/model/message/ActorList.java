/*
 * Decodes and re-encodes a list of AccountActor records. A flags int has bit 1 gating a short
 * count followed by the records.
 */
package model.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.AccountActor;

/** Arena top ten (8295). */
public final class ActorList implements NetData
{
	private int flags;
	private AccountActor[] actors;

	public AccountActor[] getActors() { return actors; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			actors = new AccountActor[dis.readShort()];
			// Each actor is created and read in one expression and consumes its own bytes before
			// the next begins.
			for (int i = 0; i < actors.length; i++)
				(actors[i] = new AccountActor()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// Requires actors to be non-null whenever bit 1 is set, because the length is taken
			// with no null check.
			dos.writeShort(actors.length);
			for (AccountActor e : actors)
				e.write(dos);
		}
	}
}
