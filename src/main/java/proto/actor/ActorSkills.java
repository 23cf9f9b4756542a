/*
 * Holds a hero's skill levels as one optional short array under bit 1, and merge folds an update
 * into an existing instance.
 */
package proto.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Skill levels of a hero; updates are merged in place. */
public final class ActorSkills implements NetData
{
	private int flags;
	private short[] levels;


	/** Takes the levels the update carries. */
	public void merge(ActorSkills u)
	{
		// Only an update with bit 1 set replaces the levels; the array reference is shared with u,
		// not copied, and the other flag bits here stay as they were.
		if ((u.flags & 1) != 0)
		{
			levels = u.levels;
			flags |= 1;
		}
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			levels = new short[dis.readShort()];
			for (int i = 0; i < levels.length; i++)
				levels[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(levels.length);
			for (short e : levels)
				dos.writeShort(e);
		}
	}
}
