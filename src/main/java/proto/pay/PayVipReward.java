/*
 * Holds one reward list under bit 1, read and written through RewardItem's short-counted array
 * helpers.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The VIP reward list (13061), decoded in place. */
public final class PayVipReward implements NetData
{
	private int flags;
	private RewardItem[] rewards;

	public RewardItem[] getRewards() { return rewards; }

	/**
	 * Clearing the list leaves bit 1 as it is, so a later write with the bit set sends count 0.
	 */
	public void clearRewards() { rewards = null; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) rewards = RewardItem.readArray(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) RewardItem.writeArray(dos, rewards);
	}
}
