/*
 * Wraps a list of ConvoyBattle records: an int mask, then, with bit 1 set, a short count and that
 * many records, each decoded by its own read.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Convoy battles, inside ConvoyListUpdate. */
public final class ConvoyBattleList implements NetData
{
	private int flags;
	private ConvoyBattle[] battles;

	public ConvoyBattle[] getBattles() { return battles; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			battles = new ConvoyBattle[dis.readShort()];
			for (int i = 0; i < battles.length; i++)
				(battles[i] = new ConvoyBattle()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// battles must be non-null when bit 1 is set, as its length is written directly.
			dos.writeShort(battles.length);
			for (ConvoyBattle e : battles)
				e.write(dos);
		}
	}
}
