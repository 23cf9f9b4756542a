/*
 * Encodes one member entry as a flags word followed by the fields whose bits are set, read in bit
 * order from actorId (1) to lastOnline (256). Only position has a setter. It turns on bit 4
 * without clearing the others, so a written copy also carries every field the last read supplied.
 */
package proto.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A guild member or applicant. */
public final class GuildMember implements NetData
{
	/**
	 * Bits 1 to 256 map, in order, to actorId, name, position, online, level, power, contribution,
	 * activity and lastOnline. Getters return Java defaults for fields whose bit never arrived.
	 */
	private int flags;
	private int actorId;
	private String name;
	private byte position;
	private boolean online;
	private short level;
	private int power;
	private int contribution;
	private int activity;
	private String lastOnline;

	public int getActorId() { return actorId; }
	public String getName() { return name; }
	public byte getPosition() { return position; }
	public void setPosition(byte v) { position = v; flags |= 4; }
	public boolean isOnline() { return online; }
	public short getLevel() { return level; }
	public int getPower() { return power; }
	public int getContribution() { return contribution; }
	public int getActivity() { return activity; }
	public String getLastOnline() { return lastOnline; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) actorId = dis.readInt();
		// readUTF takes a two-byte length and then modified UTF-8, matching writeUTF in write.
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) position = dis.readByte();
		if ((flags & 8) != 0) online = dis.readBoolean();
		if ((flags & 16) != 0) level = dis.readShort();
		if ((flags & 32) != 0) power = dis.readInt();
		if ((flags & 64) != 0) contribution = dis.readInt();
		if ((flags & 128) != 0) activity = dis.readInt();
		if ((flags & 256) != 0) lastOnline = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(actorId);
		// A null string is written as an empty string, so the reader gets "" rather than null.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeByte(position);
		if ((flags & 8) != 0) dos.writeBoolean(online);
		if ((flags & 16) != 0) dos.writeShort(level);
		if ((flags & 32) != 0) dos.writeInt(power);
		if ((flags & 64) != 0) dos.writeInt(contribution);
		if ((flags & 128) != 0) dos.writeInt(activity);
		if ((flags & 256) != 0) dos.writeUTF(lastOnline == null ? "" : lastOnline);
	}
}
