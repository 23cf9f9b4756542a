/*
 * Carries two 16-bit reward counters, each present only when its bit (1 or 2) is set. For flags 3
 * the body is the int flags followed by both shorts, eight bytes in all.
 */
package proto.activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** How many rewards and rebate rewards wait to be claimed (8368). */
public final class RewardCountData implements NetData
{
	private int flags;
	private short rewardCount;
	private short rebateRewardCount;

	public short getRewardCount() { return rewardCount; }
	public short getRebateRewardCount() { return rebateRewardCount; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// Counts are signed shorts from -32768 to 32767; an absent field keeps its earlier value,
		// 0 on a fresh instance.
		if ((flags & 1) != 0) rewardCount = dis.readShort();
		if ((flags & 2) != 0) rebateRewardCount = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(rewardCount);
		if ((flags & 2) != 0) dos.writeShort(rebateRewardCount);
	}
}
