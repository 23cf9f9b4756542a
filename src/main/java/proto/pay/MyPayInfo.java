/*
 * Keeps the VIP record as a flags word plus eight fields, bits 1 to 128 in field order, read and
 * written in that order. Every setter stores a value and turns on its bit. Clearing the flags and
 * then calling setters therefore builds a record whose write emits only those fields. read
 * overwrites the mask, but only the fields that arrived.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The player's VIP state (13058), decoded in place and patched by PayUpdate. */
public final class MyPayInfo implements NetData
{
	/**
	 * Bits: 1 vipLevel, 2 nextVipLevel, 4 rechargedAmount, 8 targetAmount, 16 vipDescription, 32
	 * nextVipDescription, 64 reward, 128 maxLevel.
	 */
	private int flags;
	private byte vipLevel;
	private byte nextVipLevel;
	private int rechargedAmount;
	private int targetAmount;
	private String vipDescription;
	private String nextVipDescription;
	private boolean reward;
	private boolean maxLevel;

	public byte getVipLevel() { return vipLevel; }
	public void setVipLevel(byte v) { vipLevel = v; flags |= 1; }
	public byte getNextVipLevel() { return nextVipLevel; }
	public void setNextVipLevel(byte v) { nextVipLevel = v; flags |= 2; }
	public int getRechargedAmount() { return rechargedAmount; }
	public void setRechargedAmount(int v) { rechargedAmount = v; flags |= 4; }
	public int getTargetAmount() { return targetAmount; }
	public void setTargetAmount(int v) { targetAmount = v; flags |= 8; }
	public String getVipDescription() { return vipDescription; }
	public void setVipDescription(String v) { vipDescription = v; flags |= 16; }
	public String getNextVipDescription() { return nextVipDescription; }
	public void setNextVipDescription(String v) { nextVipDescription = v; flags |= 32; }
	/** True while a recharge reward waits to be claimed. */
	public boolean hasReward() { return reward; }
	public void setReward(boolean v) { reward = v; flags |= 64; }
	public boolean isMaxLevel() { return maxLevel; }
	public void setMaxLevel(boolean v) { maxLevel = v; flags |= 128; }

	/**
	 * Drops every bit but keeps the values. A write straight after sends only the four-byte mask
	 * until setters mark fields again.
	 */
	public void clearFlags() { flags = 0; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Fields whose bits are clear are not touched, so they keep values from an earlier read or
		// setter.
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
		// Null descriptions go out as empty strings. writeUTF throws on text longer than 65535
		// encoded bytes.
		if ((flags & 16) != 0) dos.writeUTF(vipDescription == null ? "" : vipDescription);
		if ((flags & 32) != 0) dos.writeUTF(nextVipDescription == null ? "" : nextVipDescription);
		if ((flags & 64) != 0) dos.writeBoolean(reward);
		if ((flags & 128) != 0) dos.writeBoolean(maxLevel);
	}
}
