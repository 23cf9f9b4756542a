/*
 * Holds one recorded battle read from a stream: an int bit mask comes first, and each of its seven
 * low bits says whether one field follows, in bit order from 1 to 64. read and write walk the same
 * order, so the two must change together. write sends back the mask read last, and a field whose
 * bit is clear is left untouched by read.
 */
package data.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;
import model.battle.BattleResult;

/** A battle to play back (24578); type 1 is a boss fight. */
public final class BattleRecord implements NetData
{
	/**
	 * Presence mask: bit 1 state, 2 map id, 4 roster, 8 reward, 16 left actor, 32 right actor, 64
	 * type. No setter changes it, so only read sets it.
	 */
	private int flags;
	private int state;
	private short mapId;
	private RoundInfo[] roster;
	private BattleResult reward;
	private ActorInfo leftActor;
	private ActorInfo rightActor;
	private int type;

	public int getState() { return state; }
	public short getMapId() { return mapId; }
	public RoundInfo[] getRoster() { return roster; }
	public BattleResult getReward() { return reward; }
	public ActorInfo getLeftActor() { return leftActor; }
	public ActorInfo getRightActor() { return rightActor; }
	public int getType() { return type; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) state = dis.readInt();
		if ((flags & 2) != 0) mapId = dis.readShort();
		if ((flags & 4) != 0)
		{
			roster = new RoundInfo[dis.readShort()];
			for (int i = 0; i < roster.length; i++)
				(roster[i] = new RoundInfo()).read(dis);
		}
		if ((flags & 8) != 0) (reward = new BattleResult()).read(dis);
		if ((flags & 16) != 0) (leftActor = new ActorInfo()).read(dis);
		if ((flags & 32) != 0) (rightActor = new ActorInfo()).read(dis);
		if ((flags & 64) != 0) type = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(state);
		if ((flags & 2) != 0) dos.writeShort(mapId);
		if ((flags & 4) != 0)
		{
			dos.writeShort(roster.length);
			for (RoundInfo e : roster)
				e.write(dos);
		}
		if ((flags & 8) != 0) reward.write(dos);
		if ((flags & 16) != 0) leftActor.write(dos);
		if ((flags & 32) != 0) rightActor.write(dos);
		if ((flags & 64) != 0) dos.writeInt(type);
	}
}
