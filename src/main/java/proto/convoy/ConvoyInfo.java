/*
 * Holds the player's convoy state as sixteen fields behind an int mask, with bit n guarding the
 * nth field in declaration order. read and write walk bits 0 to 15 in that order, using bytes,
 * ints or UTF strings to match each field's type. Setters store a value and OR in its bit, so a
 * built instance writes just those fields, while read replaces mask and fields from the stream.
 * The layout differs from ConvoyUpdate, which has no max refresh cost field.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The player's convoy state (13312); CDs in ms. */
public final class ConvoyInfo implements NetData
{
	/**
	 * Shared by read, write and the setters. Only bits 0 to 15 are used, so higher bits read from
	 * the stream are kept but pick no fields.
	 */
	private int flags;
	private byte convoyCount;
	private byte helpCount;
	private byte holdUpCount;
	private int convoyCd;
	private int helpCd;
	private int holdUpCd;
	private String convoyResult;
	private int friendState;
	private String friendName;
	private byte select;
	private int refreshCost;
	private int maxRefreshCost;
	private int time;
	private int reward;
	private byte convoyState;
	private byte robCount;

	public byte getConvoyCount() { return convoyCount; }
	public void setConvoyCount(byte v) { convoyCount = v; flags |= 1; }
	public byte getHelpCount() { return helpCount; }
	public void setHelpCount(byte v) { helpCount = v; flags |= 2; }
	public byte getHoldUpCount() { return holdUpCount; }
	public void setHoldUpCount(byte v) { holdUpCount = v; flags |= 4; }
	public int getConvoyCd() { return convoyCd; }
	public void setConvoyCd(int v) { convoyCd = v; flags |= 8; }
	public int getHelpCd() { return helpCd; }
	public void setHelpCd(int v) { helpCd = v; flags |= 16; }
	public int getHoldUpCd() { return holdUpCd; }
	public void setHoldUpCd(int v) { holdUpCd = v; flags |= 32; }
	public String getConvoyResult() { return convoyResult; }
	public void setConvoyResult(String v) { convoyResult = v; flags |= 64; }
	public int getFriendState() { return friendState; }
	public void setFriendState(int v) { friendState = v; flags |= 128; }
	public String getFriendName() { return friendName; }
	/**
	 * From bit 8 on the masks are written as shifts: 1 << 8 is 256, continuing the 1, 2, 4 ... 128
	 * run of the first eight fields.
	 */
	public void setFriendName(String v) { friendName = v; flags |= (1 << 8); }
	public byte getSelect() { return select; }
	public void setSelect(byte v) { select = v; flags |= (1 << 9); }
	public int getRefreshCost() { return refreshCost; }
	public void setRefreshCost(int v) { refreshCost = v; flags |= (1 << 10); }
	/**
	 * Filled only by read under bit 11 (2048). With no setter, write sends it only when that bit
	 * came from a read.
	 */
	public int getMaxRefreshCost() { return maxRefreshCost; }
	public int getTime() { return time; }
	/**
	 * Uses bit 12 (4096), one above maxRefreshCost, whereas ConvoyUpdate puts time at bit 11, so
	 * masks cannot be copied between the two from bit 11 up.
	 */
	public void setTime(int v) { time = v; flags |= (1 << 12); }
	public int getReward() { return reward; }
	public void setReward(int v) { reward = v; flags |= (1 << 13); }
	public byte getConvoyState() { return convoyState; }
	public void setConvoyState(byte v) { convoyState = v; flags |= (1 << 14); }
	public byte getRobCount() { return robCount; }
	public void setRobCount(byte v) { robCount = v; flags |= (1 << 15); }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Replaces the mask outright, dropping bits set by earlier setters; fields whose bits are
		// now clear keep their previous values.
		flags = dis.readInt();
		if ((flags & 1) != 0) convoyCount = dis.readByte();
		if ((flags & 2) != 0) helpCount = dis.readByte();
		if ((flags & 4) != 0) holdUpCount = dis.readByte();
		if ((flags & 8) != 0) convoyCd = dis.readInt();
		if ((flags & 16) != 0) helpCd = dis.readInt();
		if ((flags & 32) != 0) holdUpCd = dis.readInt();
		if ((flags & 64) != 0) convoyResult = dis.readUTF();
		if ((flags & 128) != 0) friendState = dis.readInt();
		if ((flags & (1 << 8)) != 0) friendName = dis.readUTF();
		if ((flags & (1 << 9)) != 0) select = dis.readByte();
		if ((flags & (1 << 10)) != 0) refreshCost = dis.readInt();
		if ((flags & (1 << 11)) != 0) maxRefreshCost = dis.readInt();
		if ((flags & (1 << 12)) != 0) time = dis.readInt();
		if ((flags & (1 << 13)) != 0) reward = dis.readInt();
		if ((flags & (1 << 14)) != 0) convoyState = dis.readByte();
		if ((flags & (1 << 15)) != 0) robCount = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(convoyCount);
		if ((flags & 2) != 0) dos.writeByte(helpCount);
		if ((flags & 4) != 0) dos.writeByte(holdUpCount);
		if ((flags & 8) != 0) dos.writeInt(convoyCd);
		if ((flags & 16) != 0) dos.writeInt(helpCd);
		if ((flags & 32) != 0) dos.writeInt(holdUpCd);
		// A null result is written as an empty string, so a later read returns an empty string
		// instead of null.
		if ((flags & 64) != 0) dos.writeUTF(convoyResult == null ? "" : convoyResult);
		if ((flags & 128) != 0) dos.writeInt(friendState);
		if ((flags & (1 << 8)) != 0) dos.writeUTF(friendName == null ? "" : friendName);
		if ((flags & (1 << 9)) != 0) dos.writeByte(select);
		if ((flags & (1 << 10)) != 0) dos.writeInt(refreshCost);
		if ((flags & (1 << 11)) != 0) dos.writeInt(maxRefreshCost);
		if ((flags & (1 << 12)) != 0) dos.writeInt(time);
		if ((flags & (1 << 13)) != 0) dos.writeInt(reward);
		if ((flags & (1 << 14)) != 0) dos.writeByte(convoyState);
		if ((flags & (1 << 15)) != 0) dos.writeByte(robCount);
	}
}
