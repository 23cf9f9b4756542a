/*
 * Reads and writes one battle record as an int mask followed by the id, both actors, the result,
 * rank and watch count. Each appears only when its bit (1 to 32, in that order) is set. Besides
 * read, only setId and prepareWatch change the mask.
 */
package proto.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** A battle log entry; isWin tells whether the attacker won. */
public final class BattleMessage implements NetData
{
	private int flags;
	private int id;
	private ActorInfo attacker;
	private ActorInfo defender;
	private boolean win;
	private int rank;
	private int watchCount;

	public int getId() { return id; }
	/**
	 * Leaves the other bits as they are; prepareWatch clears them.
	 */
	public void setId(int v) { id = v; flags |= 1; }
	public ActorInfo getAttacker() { return attacker; }
	public ActorInfo getDefender() { return defender; }
	public boolean isWin() { return win; }
	public int getRank() { return rank; }
	public int getWatchCount() { return watchCount; }

	/** Sends only the id (watch request, answered by 24578). */
	public void prepareWatch() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) (attacker = new ActorInfo()).read(dis);
		if ((flags & 4) != 0) (defender = new ActorInfo()).read(dis);
		if ((flags & 8) != 0) win = dis.readBoolean();
		if ((flags & 16) != 0) rank = dis.readInt();
		if ((flags & 32) != 0) watchCount = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		// With bit 2 or 4 set, the matching actor must be non-null; read creates it, but nothing
		// else here does.
		if ((flags & 2) != 0) attacker.write(dos);
		if ((flags & 4) != 0) defender.write(dos);
		if ((flags & 8) != 0) dos.writeBoolean(win);
		if ((flags & 16) != 0) dos.writeInt(rank);
		if ((flags & 32) != 0) dos.writeInt(watchCount);
	}
}
