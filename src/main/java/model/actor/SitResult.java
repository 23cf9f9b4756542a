/*
 * Reads and writes a sitting update as an int bitmask followed by exp (bit 1) and sitting (bit 2),
 * each only when flagged. There are no setters, so write repeats exactly the fields the last read
 * received.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changes while sitting (8302): experience and whether the player still sits. */
public final class SitResult implements NetData
{
	private int flags;
	private int exp;
	private boolean sitting;

	/**
	 * Check hasExp before getExp, because read leaves an absent field at its previous or default
	 * value.
	 */
	public boolean hasExp() { return (flags & 1) != 0; }
	public int getExp() { return exp; }
	public boolean hasSitState() { return (flags & 2) != 0; }
	public boolean isSitting() { return sitting; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) exp = dis.readInt();
		if ((flags & 2) != 0) sitting = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(exp);
		if ((flags & 2) != 0) dos.writeBoolean(sitting);
	}
}
