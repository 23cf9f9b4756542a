/*
 * Pairs a change type byte (bit 1) with the team it applies to (bit 2), read after an int mask.
 * The team is read by TeamInfo itself, so the team's own mask follows inside. write needs team to
 * be non-null whenever bit 2 is set.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One change to a team list: 0 = modified, 1 = added, 2 = removed. */
public final class TeamChange implements NetData
{
	private int flags;
	private byte type;
	private TeamInfo team;

	public byte getType() { return type; }
	public TeamInfo getTeam() { return team; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		if ((flags & 2) != 0)
		{
			team = new TeamInfo();
			team.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		if ((flags & 2) != 0) team.write(dos);
	}
}
