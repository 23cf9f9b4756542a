/*
 * Decodes a partial convoy update: an int mask, then each of fifteen fields whose bit is set, in
 * declaration order from bit 0 to 14, using the same types as ConvoyInfo. Each has method tests
 * one bit, and each getter returns the stored value regardless, so callers check has first. write
 * replays exactly the mask and fields that read received, since nothing else sets them.
 */
package proto.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changed convoy state fields (13313). */
public final class ConvoyUpdate implements NetData
{
	/**
	 * Set only by read; bits above 14 are carried along but select no field.
	 */
	private int flags;
	/**
	 * The three counts, select, convoyState and robCount are signed bytes ranging from -128 to
	 * 127; the cooldowns, costs, time and reward are ints.
	 */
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
	private int time;
	private int reward;
	private byte convoyState;
	private byte robCount;

	public boolean hasConvoyCount() { return (flags & 1) != 0; }
	public byte getConvoyCount() { return convoyCount; }
	public boolean hasHelpCount() { return (flags & 2) != 0; }
	public byte getHelpCount() { return helpCount; }
	public boolean hasHoldUpCount() { return (flags & 4) != 0; }
	public byte getHoldUpCount() { return holdUpCount; }
	public boolean hasConvoyCd() { return (flags & 8) != 0; }
	public int getConvoyCd() { return convoyCd; }
	public boolean hasHelpCd() { return (flags & 16) != 0; }
	public int getHelpCd() { return helpCd; }
	public boolean hasHoldUpCd() { return (flags & 32) != 0; }
	public int getHoldUpCd() { return holdUpCd; }
	public boolean hasConvoyResult() { return (flags & 64) != 0; }
	public String getConvoyResult() { return convoyResult; }
	public boolean hasFriendState() { return (flags & 128) != 0; }
	public int getFriendState() { return friendState; }
	public boolean hasFriendName() { return (flags & (1 << 8)) != 0; }
	public String getFriendName() { return friendName; }
	public boolean hasSelect() { return (flags & (1 << 9)) != 0; }
	public byte getSelect() { return select; }
	public boolean hasRefreshCost() { return (flags & (1 << 10)) != 0; }
	public int getRefreshCost() { return refreshCost; }
	/**
	 * time sits at bit 11 (2048) here but at bit 12 in ConvoyInfo, because this message has no max
	 * refresh cost. Every later field is likewise one bit lower, e.g. robCount is 1 << 14 here and
	 * 1 << 15 there.
	 */
	public boolean hasTime() { return (flags & (1 << 11)) != 0; }
	public int getTime() { return time; }
	public boolean hasReward() { return (flags & (1 << 12)) != 0; }
	public int getReward() { return reward; }
	public boolean hasConvoyState() { return (flags & (1 << 13)) != 0; }
	public byte getConvoyState() { return convoyState; }
	public boolean hasRobCount() { return (flags & (1 << 14)) != 0; }
	public byte getRobCount() { return robCount; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Replaces the mask; fields whose bits are clear are not reset and keep values from an
		// earlier read.
		flags = dis.readInt();
		if ((flags & 1) != 0) convoyCount = dis.readByte();
		if ((flags & 2) != 0) helpCount = dis.readByte();
		if ((flags & 4) != 0) holdUpCount = dis.readByte();
		if ((flags & 8) != 0) convoyCd = dis.readInt();
		if ((flags & 16) != 0) helpCd = dis.readInt();
		if ((flags & 32) != 0) holdUpCd = dis.readInt();
		// readUTF reads a two-byte length, then that many bytes of modified UTF-8.
		if ((flags & 64) != 0) convoyResult = dis.readUTF();
		if ((flags & 128) != 0) friendState = dis.readInt();
		if ((flags & (1 << 8)) != 0) friendName = dis.readUTF();
		if ((flags & (1 << 9)) != 0) select = dis.readByte();
		if ((flags & (1 << 10)) != 0) refreshCost = dis.readInt();
		if ((flags & (1 << 11)) != 0) time = dis.readInt();
		if ((flags & (1 << 12)) != 0) reward = dis.readInt();
		if ((flags & (1 << 13)) != 0) convoyState = dis.readByte();
		if ((flags & (1 << 14)) != 0) robCount = dis.readByte();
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
		// A null string is written as empty so the byte layout still matches the mask.
		if ((flags & 64) != 0) dos.writeUTF(convoyResult == null ? "" : convoyResult);
		if ((flags & 128) != 0) dos.writeInt(friendState);
		if ((flags & (1 << 8)) != 0) dos.writeUTF(friendName == null ? "" : friendName);
		if ((flags & (1 << 9)) != 0) dos.writeByte(select);
		if ((flags & (1 << 10)) != 0) dos.writeInt(refreshCost);
		if ((flags & (1 << 11)) != 0) dos.writeInt(time);
		if ((flags & (1 << 12)) != 0) dos.writeInt(reward);
		if ((flags & (1 << 13)) != 0) dos.writeByte(convoyState);
		if ((flags & (1 << 14)) != 0) dos.writeByte(robCount);
	}
}
