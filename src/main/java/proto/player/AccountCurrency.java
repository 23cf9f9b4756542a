package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.SkillEntry;

/** The account's currency table (8324). */
public final class AccountCurrency implements NetData
{
	private int flags;
	private SkillEntry[] currencies;

	public SkillEntry[] getCurrencies() { return currencies; }

	/** Forgets the table (logout). */
	public void reset() { flags = 0; currencies = null; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			currencies = new SkillEntry[dis.readShort()];
			for (int i = 0; i < currencies.length; i++)
				(currencies[i] = new SkillEntry()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			dos.writeShort(currencies.length);
			for (SkillEntry e : currencies)
				e.write(dos);
		}
	}
}
