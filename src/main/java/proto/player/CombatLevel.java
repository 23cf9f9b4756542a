/*
 * Reads and writes one name-and-level record whose leading int flags decide which fields follow:
 * bit 1 a UTF name, then bit 2 an int level. A field whose bit is clear is neither read nor
 * written, so on read it keeps its previous value.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Power of one named skill group. */
public final class CombatLevel implements NetData
{
	private int flags;
	private String name;
	private int level;

	public String getName() { return name; }
	public int getLevel() { return level; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) name = dis.readUTF();
		if ((flags & 2) != 0) level = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		// A null name goes out as an empty string, so a set bit 1 is always followed by a UTF
		// field that the reader can consume.
		if ((flags & 1) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 2) != 0) dos.writeInt(level);
	}
}
