/*
 * Wraps the teams of one field behind an int mask whose bit 1 says a short count and that many
 * TeamInfo entries follow, each carrying its own mask. write sends a null list as count 0, so read
 * then gives an empty array.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The teams of a field (8347). */
public final class TeamsInfo implements NetData
{
	private int flags;
	private TeamInfo[] teams;

	public TeamInfo[] getTeams() { return teams; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			teams = new TeamInfo[dis.readShort()];
			for (int i = 0; i < teams.length; i++)
			{
				teams[i] = new TeamInfo();
				teams[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(teams == null ? 0 : teams.length);
			for (int i = 0; teams != null && i < teams.length; i++)
				teams[i].write(dos);
		}
	}
}
