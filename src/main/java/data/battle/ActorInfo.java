/*
 * Reads and writes one battle unit as NetData: an int of flags, then each field whose bit is set.
 * read takes the flags that came, while the setters add their bit so a later write includes the
 * changed value.
 */
package data.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A unit in battle playback (not model.actor.ActorInfo). */
public final class ActorInfo implements NetData
{
	private int flags;
	private byte position;
	private int appearance;
	private String name;
	private int hp;
	private int maxHp;
	private short vigour;

	public byte getPosition() { return position; }
	public int getAppearance() { return appearance; }
	public String getName() { return name; }
	public int getHp() { return hp; }
	/**
	 * Bit 8 marks hp. After a read with flags 5, setHp makes flags 13, so write sends the
	 * position, the name and hp.
	 */
	public void setHp(int v) { hp = v; flags |= 8; }
	public int getMaxHp() { return maxHp; }
	public short getVigour() { return vigour; }
	public void setVigour(short v) { vigour = v; flags |= 32; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) position = dis.readByte();
		if ((flags & 2) != 0) appearance = dis.readInt();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0) hp = dis.readInt();
		if ((flags & 16) != 0) maxHp = dis.readInt();
		if ((flags & 32) != 0) vigour = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(position);
		if ((flags & 2) != 0) dos.writeInt(appearance);
		// A null name goes out as "" and reads back as an empty string.
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0) dos.writeInt(hp);
		if ((flags & 16) != 0) dos.writeInt(maxHp);
		if ((flags & 32) != 0) dos.writeShort(vigour);
	}
}
