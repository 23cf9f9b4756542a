/*
 * Reads and writes one ranking row as an int bitmask, then the name (bit 1) and the damage int
 * (bit 2), each only when flagged.
 */
package model.boss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One damage ranking row; damage in hundredths of a percent. */
public final class DamageEntry implements NetData
{
	private int flags;
	private String name;
	private int damage;

	public String getName() { return name; }
	public int getDamage() { return damage; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) name = dis.readUTF();
		if ((flags & 2) != 0) damage = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		// A null name is written as an empty UTF string, so the damage value that follows stays
		// aligned.
		if ((flags & 1) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 2) != 0) dos.writeInt(damage);
	}
}
