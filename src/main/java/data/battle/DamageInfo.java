/*
 * Carries one damage or buff entry as an int mask followed by kind, position, value, buff and
 * duration, each present only when its bit (1, 2, 4, 8, 16) is set. The three setters store a
 * value and set its bit, so write sends exactly the fields set since the last reset or read.
 */
package data.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One damage or buff number in battle playback. Buff bit 0x1000 removes, the low 12 bits are the buff id. */
public final class DamageInfo implements NetData
{
	private int flags;
	private int kind;
	private byte pos;
	private int value;
	private int buff;
	private byte duration;

	public int getKind() { return kind; }
	public void setKind(int v) { kind = v; flags |= 1; }
	public byte getPos() { return pos; }
	public void setPos(byte v) { pos = v; flags |= 2; }
	public int getValue() { return value; }
	public void setValue(int v) { value = v; flags |= 4; }
	public int getBuff() { return buff; }
	public byte getDuration() { return duration; }

	/**
	 * Clears the mask only; the values stay in the fields, but write no longer sends them.
	 */
	public void reset() { flags = 0; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) kind = dis.readInt();
		if ((flags & 2) != 0) pos = dis.readByte();
		if ((flags & 4) != 0) value = dis.readInt();
		if ((flags & 8) != 0) buff = dis.readInt();
		if ((flags & 16) != 0) duration = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(kind);
		if ((flags & 2) != 0) dos.writeByte(pos);
		if ((flags & 4) != 0) dos.writeInt(value);
		if ((flags & 8) != 0) dos.writeInt(buff);
		if ((flags & 16) != 0) dos.writeByte(duration);
	}
}
