/*
 * Decodes and re-encodes a meridian state record. A flags int with bits 1 through 64 gates seven
 * fields in a fixed order. Strings use modified UTF-8 with a two-byte length, and arrays use a
 * signed short count followed by elements. write mirrors read field by field, so both must be
 * changed together.
 */
package model.meridians;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The meridian state (13569): stage, its texts, progress, round and attribute values. */
public final class MeridiansInfo implements NetData
{
	private int flags;
	private byte stage;
	private String[] descs;
	private boolean levelUp;
	private int maxProgress;
	private int curProgress;
	private int round;
	private short[] attrs;

	public byte getStage() { return stage; }
	public String[] getDescs() { return descs; }
	public boolean isLevelUp() { return levelUp; }
	public int getMaxProgress() { return maxProgress; }
	public int getCurProgress() { return curProgress; }
	public int getRound() { return round; }
	public short[] getAttrs() { return attrs; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) stage = dis.readByte();
		// Each description is read with readUTF: a two-byte byte length, then that many modified
		// UTF-8 bytes.
		if ((flags & 2) != 0)
		{
			descs = new String[dis.readShort()];
			for (int i = 0; i < descs.length; i++)
				descs[i] = dis.readUTF();
		}
		if ((flags & 4) != 0) levelUp = dis.readBoolean();
		if ((flags & 8) != 0) maxProgress = dis.readInt();
		if ((flags & 16) != 0) curProgress = dis.readInt();
		if ((flags & 32) != 0) round = dis.readInt();
		// Example: count 3 followed by three shorts takes 2 + 3×2 = 8 bytes after the earlier
		// fields.
		if ((flags & 64) != 0)
		{
			attrs = new short[dis.readShort()];
			for (int i = 0; i < attrs.length; i++)
				attrs[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(stage);
		if ((flags & 2) != 0)
		{
			// A null array becomes count 0 and a null entry becomes an empty string, so a set bit
			// is always followed by parseable data.
			dos.writeShort(descs == null ? 0 : descs.length);
			for (int i = 0; descs != null && i < descs.length; i++)
				dos.writeUTF(descs[i] == null ? "" : descs[i]);
		}
		if ((flags & 4) != 0) dos.writeBoolean(levelUp);
		if ((flags & 8) != 0) dos.writeInt(maxProgress);
		if ((flags & 16) != 0) dos.writeInt(curProgress);
		if ((flags & 32) != 0) dos.writeInt(round);
		if ((flags & 64) != 0)
		{
			// The attrs count is taken from the array length, so it stays in step with the loop.
			dos.writeShort(attrs == null ? 0 : attrs.length);
			for (int i = 0; attrs != null && i < attrs.length; i++)
				dos.writeShort(attrs[i]);
		}
	}
}
