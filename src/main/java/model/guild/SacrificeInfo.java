/*
 * Holds the sacrifice state as a flags word with optional level, exp and max exp, followed by
 * three separately counted arrays: ActorInfo records, type bytes and int values. Each array has
 * its own count, so nothing in read or write forces the three to the same length. Entries line up
 * only by index. Setters store a value and mark its bit, so a caller can fill the object and write
 * it back out.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/**
 * The guild sacrifice state (12589): level, experience and the recent sacrifices as three
 * parallel arrays (who, which kind, how much). GuildUpdate (12590) patches it.
 */
public final class SacrificeInfo implements NetData
{
	private int flags;
	private byte level;
	private int exp;
	private int maxExp;
	private ActorInfo[] members;
	private byte[] types;
	private int[] values;

	public byte getLevel() { return level; }
	public void setLevel(byte v) { level = v; flags |= 1; }
	public int getExp() { return exp; }
	public void setExp(int v) { exp = v; flags |= 2; }
	public int getMaxExp() { return maxExp; }
	public void setMaxExp(int v) { maxExp = v; flags |= 4; }
	public ActorInfo[] getMembers() { return members; }
	public void setMembers(ActorInfo[] v) { members = v; flags |= 8; }
	public byte[] getTypes() { return types; }
	public void setTypes(byte[] v) { types = v; flags |= 16; }
	public int[] getValues() { return values; }
	public void setValues(int[] v) { values = v; flags |= 32; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) level = dis.readByte();
		if ((flags & 2) != 0) exp = dis.readInt();
		if ((flags & 4) != 0) maxExp = dis.readInt();
		if ((flags & 8) != 0)
		{
			members = new ActorInfo[dis.readShort()];
			for (int i = 0; i < members.length; i++)
			{
				members[i] = new ActorInfo();
				members[i].read(dis);
			}
		}
		if ((flags & 16) != 0)
		{
			types = new byte[dis.readShort()];
			// readFully blocks until all the counted bytes arrive and throws EOFException if the
			// stream ends first.
			dis.readFully(types);
		}
		if ((flags & 32) != 0)
		{
			values = new int[dis.readShort()];
			for (int i = 0; i < values.length; i++)
				values[i] = dis.readInt();
		}
	}

	/**
	 * Example: setLevel(3) and setTypes(new byte[]{1, 2}) give flags 17. write sends the int 17,
	 * the byte 3, the short 2, then the bytes 1 and 2.
	 */
	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(level);
		if ((flags & 2) != 0) dos.writeInt(exp);
		if ((flags & 4) != 0) dos.writeInt(maxExp);
		if ((flags & 8) != 0)
		{
			// A null array with its bit set is written as count 0, and the loop guard skips the
			// body.
			dos.writeShort(members == null ? 0 : members.length);
			for (int i = 0; members != null && i < members.length; i++)
				members[i].write(dos);
		}
		if ((flags & 16) != 0)
		{
			dos.writeShort(types == null ? 0 : types.length);
			// write(byte[]) sends the raw bytes with no per-element prefix, mirroring readFully on
			// the read side.
			if (types != null) dos.write(types);
		}
		if ((flags & 32) != 0)
		{
			dos.writeShort(values == null ? 0 : values.length);
			for (int i = 0; values != null && i < values.length; i++)
				dos.writeInt(values[i]);
		}
	}
}
