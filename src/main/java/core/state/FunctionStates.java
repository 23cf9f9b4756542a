package core.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import data.menu.MenuDelta;
import data.menu.MenuEntry;
import model.state.Wallet;

/**
 * The function (menu entry) state: which functions are open, which carry a "new" notice, and
 * the buy counters shown on menu badges. One object, read whole from 8288 and its counters
 * (details) from 8290; 8289 (MenuEntry) and 8291 (MenuDelta) change it in place.
 */
public final class FunctionStates implements NetData
{
	public static final FunctionStates instance = new FunctionStates();

	private int flags;
	private short[] openIds = new short[0];
	private short[] noticeIds = new short[0];
	/** Gold purchases left (function 10). */
	public final Wallet wallet = new Wallet();
	/** Vigour purchases left (function 19). */
	public final Wallet vigour = new Wallet();
	/** Guild sacrifices left (function 77). */
	public final Wallet sacrifice = new Wallet();

	/** The three counters: bit 1 wallet, 2 vigour, 4 sacrifice. Read alone from 8290. */
	public final NetData details = new NetData()
	{
		private int flags;

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0) wallet.read(dis);
			if ((flags & 2) != 0) vigour.read(dis);
			if ((flags & 4) != 0) sacrifice.read(dis);
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0) wallet.write(dos);
			if ((flags & 2) != 0) vigour.write(dos);
			if ((flags & 4) != 0) sacrifice.write(dos);
		}
	};

	public boolean isOpen(short funcId) { return indexOf(openIds, funcId) >= 0; }
	public boolean hasNotice(short funcId) { return indexOf(noticeIds, funcId) >= 0; }

	public void clearNotice(short funcId)
	{
		int i = indexOf(noticeIds, funcId);
		if (i >= 0)
		{
			short[] a = new short[noticeIds.length - 1];
			System.arraycopy(noticeIds, 0, a, 0, i);
			System.arraycopy(noticeIds, i + 1, a, i, a.length - i);
			noticeIds = a;
		}
	}

	/** A function opened (8289): it is open from now on, with a notice if the entry says so. */
	public void apply(MenuEntry e)
	{
		openIds = add(openIds, e.getFuncId());
		if (e.hasNotice())
			noticeIds = add(noticeIds, e.getFuncId());
	}

	/** Counter changes (8291): each counter that came is merged into its own. */
	public void applyDelta(MenuDelta d)
	{
		if (d.getWallet() != null) wallet.apply(d.getWallet());
		if (d.getVigour() != null) vigour.apply(d.getVigour());
		if (d.getSacrifice() != null) sacrifice.apply(d.getSacrifice());
	}

	private static int indexOf(short[] a, short id)
	{
		for (int i = 0; i < a.length; i++)
			if (a[i] == id)
				return i;
		return -1;
	}

	private static short[] add(short[] a, short id)
	{
		if (indexOf(a, id) >= 0)
			return a;
		short[] b = new short[a.length + 1];
		System.arraycopy(a, 0, b, 0, a.length);
		b[a.length] = id;
		return b;
	}

	private static short[] readIds(DataInputStream dis) throws IOException
	{
		short[] a = new short[dis.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = dis.readShort();
		return a;
	}

	private static void writeIds(DataOutputStream dos, short[] a) throws IOException
	{
		dos.writeShort(a.length);
		for (short id : a)
			dos.writeShort(id);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) openIds = readIds(dis);
		if ((flags & 2) != 0) noticeIds = readIds(dis);
		if ((flags & 4) != 0) details.read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) writeIds(dos, openIds);
		if ((flags & 2) != 0) writeIds(dos, noticeIds);
		if ((flags & 4) != 0) details.write(dos);
	}
}
