package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.core.net.NetData;
import model.item.SkillEntry;

/** The account's currency table (8324). */
public final class AccountCurrency implements NetData
{
	private int flags;
	private SkillEntry[] currencies;

	public SkillEntry[] getCurrencies() { return currencies; }

	/** Adds an entry for a currency that the table does not hold yet; one it holds is left as it is. */
	public void hold(SkillEntry e)
	{
		for (int i = 0; currencies != null && i < currencies.length; i++)
			if (currencies[i] == e)
				return;
		currencies = currencies == null ? new SkillEntry[1] : Arrays.copyOf(currencies, currencies.length + 1);
		currencies[currencies.length - 1] = e;
		flags |= 1;
	}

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
