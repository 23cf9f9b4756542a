/*
 * Carries a convoy map update as an int mask followed by a nested ConvoyList (bit 1) and
 * ConvoyBattleList (bit 2), each with its own mask. One message can thus hold cart changes, new
 * battles, both or neither.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Convoy map changes (13316): carts added or changed, and new battles. */
public final class ConvoyListUpdate implements NetData
{
	private int flags;
	private ConvoyList convoyList;
	private ConvoyBattleList battleList;

	public boolean hasConvoys() { return (flags & 1) != 0; }
	public ConvoyList getConvoyList() { return convoyList; }
	public boolean hasBattles() { return (flags & 2) != 0; }
	public ConvoyBattleList getBattleList() { return battleList; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) (convoyList = new ConvoyList()).read(dis);
		// Each nested part is built fresh only when its bit is set; otherwise the getter returns
		// whatever an earlier read left, or null.
		if ((flags & 2) != 0) (battleList = new ConvoyBattleList()).read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) convoyList.write(dos);
		if ((flags & 2) != 0) battleList.write(dos);
	}
}
