/*
 * Carries one campaign field as an int mask and up to six optional values in bit order: id, name,
 * image, difficulty, unlocked flag and description strings. The setters for id and difficulty add
 * bits 1 and 8. flush replaces the whole mask with 9, which is 1 + 8, and drops every other bit.
 */
package data.campaign;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A campaign field (requests 8346, 8352, 8353). */
public final class FieldInfo implements NetData
{
	private int flags;
	private short id;
	private String name;
	private int image;
	private byte difficult;
	private boolean unlocked;
	private String[] descriptions;

	public short getId() { return id; }
	public void setId(short v) { id = v; flags |= 1; }
	public String getName() { return name; }
	public int getImage() { return image; }
	public byte getDifficult() { return difficult; }
	public void setDifficult(byte v) { difficult = v; flags |= 8; }
	public boolean isUnlocked() { return unlocked; }
	public String[] getDescriptions() { return descriptions; }

	/** Sends only id and difficulty. */
	public void flush() { flags = 9; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readShort();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) image = dis.readInt();
		if ((flags & 8) != 0) difficult = dis.readByte();
		if ((flags & 16) != 0) unlocked = dis.readBoolean();
		if ((flags & 32) != 0)
		{
			descriptions = new String[dis.readShort()];
			for (int i = 0; i < descriptions.length; i++)
				descriptions[i] = dis.readUTF();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(id);
		// writeUTF throws on null, so a missing name goes out as an empty string. A name longer
		// than 65535 encoded bytes makes it throw UTFDataFormatException.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeInt(image);
		if ((flags & 8) != 0) dos.writeByte(difficult);
		if ((flags & 16) != 0) dos.writeBoolean(unlocked);
		if ((flags & 32) != 0)
		{
			dos.writeShort(descriptions.length);
			for (String e : descriptions)
				dos.writeUTF(e == null ? "" : e);
		}
	}
}
