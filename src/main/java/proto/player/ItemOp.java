/*
 * Decodes one partner change: flags bit 1 gives a one-byte kind, bit 2 a nested actor record, both
 * optional and always in that order. Writing mirrors reading field by field.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** A partner change inside AccountUpdate (8198): kind 0 add, 1 remove. */
public final class ItemOp implements NetData
{
	private int flags;
	private byte kind;
	private ActorInfo actor;

	public byte getKind() { return kind; }
	public ActorInfo getActor() { return actor; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) kind = dis.readByte();
		if ((flags & 2) != 0)
		{
			// The actor is only created when its bit is set; otherwise getActor returns whatever
			// was there before.
			actor = new ActorInfo();
			actor.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(kind);
		// Bit 2 set with a null actor makes write throw.
		if ((flags & 2) != 0) actor.write(dos);
	}
}
