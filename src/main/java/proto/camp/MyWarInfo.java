/*
 * Holds the player's camp war fields behind an int mask whose bits 1 to 128 follow the field
 * order, and read and write walk the fields in that same order. Each setter stores its value and
 * ORs in its bit, so a request built from setters sends just those fields. read replaces the mask
 * and the flagged fields outright.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * The player's camp war state (8306), patched from WarInfoUpdate (8308). Also the body of the
 * inspire (8311: mode) and auto-join (8313: auto) requests.
 */
public final class MyWarInfo implements NetData
{
	/**
	 * Shared by read, write and the setters; its bits decide both which fields read consumes and
	 * which write emits.
	 */
	private int flags;
	private int money;
	private int points;
	private int rank;
	private int slots;
	private boolean joined;
	private int inspire;
	private boolean auto;
	/**
	 * Has no getter; read fills it under bit 128, and only write uses it.
	 */
	private byte mode;

	public int getMoney() { return money; }
	public void setMoney(int v) { money = v; flags |= 1; }
	public int getPoints() { return points; }
	public void setPoints(int v) { points = v; flags |= 2; }
	public int getRank() { return rank; }
	public void setRank(int v) { rank = v; flags |= 4; }
	public int getSlots() { return slots; }
	public void setSlots(int v) { slots = v; flags |= 8; }
	public boolean isJoined() { return joined; }
	public void setJoined(boolean v) { joined = v; flags |= 16; }
	/** Inspire bonus in percent. */
	public int getInspire() { return inspire; }
	public void setInspire(int v) { inspire = v; flags |= 32; }
	public boolean isAuto() { return auto; }
	public void setAuto(boolean v) { auto = v; flags |= 64; }
	/** 0 = inspire with money, 1 = with crystal. */
	public void setMode(byte v) { mode = v; flags |= 128; }

	/** Sets the flags outright: which fields write sends (64 = auto, 128 = mode). */
	public void setValue(int mask) { flags = mask; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Replaces the mask, so bits set by earlier setters are lost and fields whose bits are now
		// clear keep their old values.
		flags = dis.readInt();
		if ((flags & 1) != 0) money = dis.readInt();
		if ((flags & 2) != 0) points = dis.readInt();
		if ((flags & 4) != 0) rank = dis.readInt();
		if ((flags & 8) != 0) slots = dis.readInt();
		if ((flags & 16) != 0) joined = dis.readBoolean();
		if ((flags & 32) != 0) inspire = dis.readInt();
		if ((flags & 64) != 0) auto = dis.readBoolean();
		if ((flags & 128) != 0) mode = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(money);
		if ((flags & 2) != 0) dos.writeInt(points);
		if ((flags & 4) != 0) dos.writeInt(rank);
		if ((flags & 8) != 0) dos.writeInt(slots);
		if ((flags & 16) != 0) dos.writeBoolean(joined);
		if ((flags & 32) != 0) dos.writeInt(inspire);
		if ((flags & 64) != 0) dos.writeBoolean(auto);
		if ((flags & 128) != 0) dos.writeByte(mode);
	}
}
