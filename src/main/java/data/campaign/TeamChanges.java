/*
 * Wraps a list of TeamChange entries behind an int mask whose bit 1 says the list is present, as a
 * short count followed by the entries. The entries keep their stream order. write sends a null
 * list as count 0, which reads back as an empty array.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changes to the team list of a field (8354). */
public final class TeamChanges implements NetData
{
	private int flags;
	private TeamChange[] changes;

	public TeamChange[] getChanges() { return changes; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			changes = new TeamChange[dis.readShort()];
			for (int i = 0; i < changes.length; i++)
			{
				changes[i] = new TeamChange();
				changes[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(changes == null ? 0 : changes.length);
			for (int i = 0; changes != null && i < changes.length; i++)
				changes[i].write(dos);
		}
	}
}
