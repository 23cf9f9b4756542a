/*
 * Decodes a partial VIP record with the same flags word and field order as MyPayInfo, bits 1 to
 * 128. It has no setters, so its bits come only from read. Each has-method tests one bit, and its
 * getter is meaningful only when that bit is set. Fields whose bits are clear hold Java defaults
 * or values from an earlier read of this object.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changed MyPayInfo fields (13059); same bits as MyPayInfo, each has-method tells whether it came. */
public final class PayUpdate implements NetData
{
	private int flags;
	private byte vipLevel;
	private byte nextVipLevel;
	private int rechargedAmount;
	private int targetAmount;
	private String vipDescription;
	private String nextVipDescription;
	private boolean reward;
	private boolean maxLevel;

	public boolean hasVipLevel() { return (flags & 1) != 0; }
	public byte getVipLevel() { return vipLevel; }
	public boolean hasNextVipLevel() { return (flags & 2) != 0; }
	public byte getNextVipLevel() { return nextVipLevel; }
	public boolean hasRechargedAmount() { return (flags & 4) != 0; }
	public int getRechargedAmount() { return rechargedAmount; }
	public boolean hasTargetAmount() { return (flags & 8) != 0; }
	public int getTargetAmount() { return targetAmount; }
	public boolean hasVipDescription() { return (flags & 16) != 0; }
	public String getVipDescription() { return vipDescription; }
	public boolean hasNextVipDescription() { return (flags & 32) != 0; }
	public String getNextVipDescription() { return nextVipDescription; }
	/**
	 * hasRewardState tests bit 64, while hasReward returns the decoded value itself. A caller
	 * needs the first before trusting the second.
	 */
	public boolean hasRewardState() { return (flags & 64) != 0; }
	public boolean hasReward() { return reward; }
	/**
	 * Likewise, hasMaxLevel is the presence test for bit 128 and isMaxLevel is the value.
	 */
	public boolean hasMaxLevel() { return (flags & 128) != 0; }
	public boolean isMaxLevel() { return maxLevel; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Example: flags 68 (4 plus 64) reads a four-byte rechargedAmount, then a one-byte reward,
		// and leaves the other six fields untouched.
		flags = dis.readInt();
		if ((flags & 1) != 0) vipLevel = dis.readByte();
		if ((flags & 2) != 0) nextVipLevel = dis.readByte();
		if ((flags & 4) != 0) rechargedAmount = dis.readInt();
		if ((flags & 8) != 0) targetAmount = dis.readInt();
		if ((flags & 16) != 0) vipDescription = dis.readUTF();
		if ((flags & 32) != 0) nextVipDescription = dis.readUTF();
		if ((flags & 64) != 0) reward = dis.readBoolean();
		if ((flags & 128) != 0) maxLevel = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(vipLevel);
		if ((flags & 2) != 0) dos.writeByte(nextVipLevel);
		if ((flags & 4) != 0) dos.writeInt(rechargedAmount);
		if ((flags & 8) != 0) dos.writeInt(targetAmount);
		if ((flags & 16) != 0) dos.writeUTF(vipDescription == null ? "" : vipDescription);
		if ((flags & 32) != 0) dos.writeUTF(nextVipDescription == null ? "" : nextVipDescription);
		if ((flags & 64) != 0) dos.writeBoolean(reward);
		if ((flags & 128) != 0) dos.writeBoolean(maxLevel);
	}
}
