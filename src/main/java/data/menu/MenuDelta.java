/*
 * Reads up to three Wallet counters behind an int mask, with bits 1, 2 and 4 in that order. read
 * goes through the static read helper, which returns null when a bit is absent. Each field is
 * therefore replaced on every read, and no counter from an earlier read stays behind. write needs
 * each flagged Wallet to be non-null.
 */
package data.menu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.state.Wallet;

/** Changed buy counters (8291): each is null when it did not come. Bits as in the state's details. */
public final class MenuDelta implements NetData
{
	private int flags;
	private Wallet wallet;
	private Wallet vigour;
	private Wallet sacrifice;

	public Wallet getWallet() { return wallet; }
	public Wallet getVigour() { return vigour; }
	public Wallet getSacrifice() { return sacrifice; }

	private static Wallet read(DataInputStream dis, boolean present) throws IOException
	{
		if (!present)
			return null;
		Wallet w = new Wallet();
		w.read(dis);
		return w;
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		wallet = read(dis, (flags & 1) != 0);
		vigour = read(dis, (flags & 2) != 0);
		sacrifice = read(dis, (flags & 4) != 0);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) wallet.write(dos);
		if ((flags & 2) != 0) vigour.write(dos);
		if ((flags & 4) != 0) sacrifice.write(dos);
	}
}
