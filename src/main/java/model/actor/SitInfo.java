/*
 * Holds the sitting state as an int bitmask followed by exp (bit 1), cd (bit 2) and sitting (bit
 * 4), each present only when its bit is set. Setters raise a bit and the reset methods zero a
 * value and clear its bit, so write emits only the marked fields, in that fixed order.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Sitting (meditation) state (8301); the stop request (8303) sends only sitting = false. */
public final class SitInfo implements NetData
{
	private int flags;
	private int exp;
	private int cd;
	private boolean sitting;

	public int getExp() { return exp; }
	public void setExp(int v) { exp = v; flags |= 1; }
	/** Seconds of the sitting countdown. */
	public int getCd() { return cd; }
	public boolean isSitting() { return sitting; }
	/**
	 * Example: on a fresh instance setSitting(false) gives flags 4, so write sends the int 4 and
	 * then a single boolean false.
	 */
	public void setSitting(boolean v) { sitting = v; flags |= 4; }

	public void resetExp() { exp = 0; flags &= ~1; }
	public void resetTime() { cd = 0; flags &= ~2; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) exp = dis.readInt();
		if ((flags & 2) != 0) cd = dis.readInt();
		if ((flags & 4) != 0) sitting = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(exp);
		if ((flags & 2) != 0) dos.writeInt(cd);
		if ((flags & 4) != 0) dos.writeBoolean(sitting);
	}
}
