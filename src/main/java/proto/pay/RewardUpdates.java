/*
 * Decodes a list of reward updates under bit 1. The list is framed by a short count, and each
 * element reads its own flags word.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Reward changes (13065). */
public final class RewardUpdates implements NetData
{
	private int flags;
	private RewardUpdate[] updates;

	public RewardUpdate[] getUpdates() { return updates; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			updates = new RewardUpdate[dis.readShort()];
			for (int i = 0; i < updates.length; i++)
			{
				updates[i] = new RewardUpdate();
				updates[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null list is sent as count 0. Without bit 1, nothing follows the mask.
			dos.writeShort(updates == null ? 0 : updates.length);
			for (int i = 0; updates != null && i < updates.length; i++)
				updates[i].write(dos);
		}
	}
}
