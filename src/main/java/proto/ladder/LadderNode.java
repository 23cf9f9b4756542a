/*
 * Decodes a bracket node whose children are further LadderNode objects, so read and write recurse
 * through the whole subtree under bits 16 and 32. A node also carries an optional single actor
 * (bit 64) and an actor list (bit 128) with a short count. setIndex and addFlag are the only ways
 * to set bits. With only bit 1 set, write sends the mask and one index byte.
 */
package proto.ladder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** A node of the ladder bracket (a tree): read from 17418 and 17431; the 17419 request carries only the index. */
public final class LadderNode implements NetData
{
	private int flags;
	private byte index;
	private byte nodeType;
	private byte status;
	private byte winner;
	private LadderNode left;
	private LadderNode right;
	private ActorInfo actor;
	private ActorInfo[] actors;

	public byte getIndex() { return index; }
	public void setIndex(byte v) { index = v; flags |= 1; }
	public byte getNodeType() { return nodeType; }
	public byte getStatus() { return status; }
	public byte getWinner() { return winner; }
	public LadderNode getLeft() { return left; }
	public LadderNode getRight() { return right; }
	public ActorInfo getActor() { return actor; }
	public ActorInfo[] getActors() { return actors; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) index = dis.readByte();
		if ((flags & 2) != 0) nodeType = dis.readByte();
		if ((flags & 4) != 0) status = dis.readByte();
		if ((flags & 8) != 0) winner = dis.readByte();
		if ((flags & 16) != 0)
		{
			// Each child is a fresh node that reads its own flags word, so the stream nests
			// depth-first: the whole left subtree comes before the right one.
			left = new LadderNode();
			left.read(dis);
		}
		if ((flags & 32) != 0)
		{
			right = new LadderNode();
			right.read(dis);
		}
		if ((flags & 64) != 0)
		{
			actor = new ActorInfo();
			actor.read(dis);
		}
		if ((flags & 128) != 0)
		{
			// The count is a signed short, so a list must stay at or below 32767 entries to read
			// back. A count of zero gives an empty array, not null.
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
			{
				actors[i] = new ActorInfo();
				actors[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(index);
		if ((flags & 2) != 0) dos.writeByte(nodeType);
		if ((flags & 4) != 0) dos.writeByte(status);
		if ((flags & 8) != 0) dos.writeByte(winner);
		// Children and actor are written without a null check, so bits 16, 32 and 64 may only be
		// set when those objects exist.
		if ((flags & 16) != 0) left.write(dos);
		if ((flags & 32) != 0) right.write(dos);
		if ((flags & 64) != 0) actor.write(dos);
		if ((flags & 128) != 0)
		{
			// A null list is sent as count 0, which reads back as an empty array.
			int n = actors == null ? 0 : actors.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				actors[i].write(dos);
		}
	}

	/** ORs bits into the flags word. */
	public void addFlag(int flag) { flags |= flag; }
}
