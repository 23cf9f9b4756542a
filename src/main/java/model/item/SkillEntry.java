package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A (type, value) pair: a currency amount, a reward or an attribute bonus. The type indexes LevelNames and colors. */
public final class SkillEntry implements NetData
{
	/**
	 * Colour text ("AARRGGBB") for each entry type, used as "@{#" + colors[type] + "}". The
	 * commit has no colour table, so every type shows white.
	 */
	public static final String[] colors = new String[128];
	static
	{
		java.util.Arrays.fill(colors, "ffffffff");
	}

	private int flags;
	private byte type;
	private int value;

	public byte getType() { return type; }
	public void setType(byte v) { type = v; flags |= 1; }
	public int getValue() { return value; }
	public void setValue(int v) { value = v; flags |= 2; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		if ((flags & 2) != 0) value = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		if ((flags & 2) != 0) dos.writeInt(value);
	}
}
