/*
 * Carries a partial change to the sacrifice data as a flags word and six optional fields. They are
 * level (1), an int exp (2), an int max exp (4), one ActorInfo (8), a type byte (16) and an int
 * value (32). The has-methods cover the first four, letting the applier update only what arrived.
 * Type and value have getters only and stay zero on a fresh object whose bits are clear.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** Change to the sacrifice info (12590). */
public final class GuildUpdate implements NetData
{
	private int flags;
	private byte level;
	private int exp;
	private int maxExp;
	private ActorInfo member;
	private byte memberType;
	private int memberValue;

	public boolean hasLevel() { return (flags & 1) != 0; }
	public byte getLevel() { return level; }
	public boolean hasExp() { return (flags & 2) != 0; }
	public int getExp() { return exp; }
	public boolean hasMaxExp() { return (flags & 4) != 0; }
	public int getMaxExp() { return maxExp; }
	public boolean hasMember() { return (flags & 8) != 0; }
	public ActorInfo getMember() { return member; }
	public byte getMemberType() { return memberType; }
	public int getMemberValue() { return memberValue; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) level = dis.readByte();
		if ((flags & 2) != 0) exp = dis.readInt();
		if ((flags & 4) != 0) maxExp = dis.readInt();
		if ((flags & 8) != 0)
		{
			member = new ActorInfo();
			member.read(dis);
		}
		// Type and value follow the member in the stream, so the ActorInfo must be consumed fully
		// before these bytes are read.
		if ((flags & 16) != 0) memberType = dis.readByte();
		if ((flags & 32) != 0) memberValue = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(level);
		if ((flags & 2) != 0) dos.writeInt(exp);
		if ((flags & 4) != 0) dos.writeInt(maxExp);
		// The member is written without a null check, so bit 8 needs a member object present.
		if ((flags & 8) != 0) member.write(dos);
		if ((flags & 16) != 0) dos.writeByte(memberType);
		if ((flags & 32) != 0) dos.writeInt(memberValue);
	}
}
