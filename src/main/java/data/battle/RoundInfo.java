/*
 * Holds one battle of a replay: an int mask, then the actor list when bit 1 is set and the ordered
 * play list when bit 2 is set, each as a short count followed by that many entries. write sends
 * both lists through RoundDetail.writeAll, which sends a null list as an empty one.
 */
package data.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One battle of a record: its units and the plays in order. */
public final class RoundInfo implements NetData
{
	private int flags;
	private ActorInfo[] actors;
	private RoundDetail[] plays;

	public ActorInfo[] getActors() { return actors; }
	public RoundDetail[] getPlays() { return plays; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
			{
				actors[i] = new ActorInfo();
				actors[i].read(dis);
			}
		}
		if ((flags & 2) != 0)
		{
			plays = new RoundDetail[dis.readShort()];
			for (int i = 0; i < plays.length; i++)
			{
				plays[i] = new RoundDetail();
				plays[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) RoundDetail.writeAll(dos, actors);
		if ((flags & 2) != 0) RoundDetail.writeAll(dos, plays);
	}
}
