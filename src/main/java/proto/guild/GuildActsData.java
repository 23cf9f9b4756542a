/*
 * Carries a guild activity record as a flags word followed by only the fields whose bits are set.
 * Each setter stores its value and turns on the matching bit, so write emits exactly the fields
 * that were set or last read. read restores both the bits and the values from the same layout. The
 * has-methods report which fields the last read or a later setter supplied.
 */
package proto.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Guild activity state: read whole from 12586 into current, and as an update (12587) whose present fields are copied into current. */
public final class GuildActsData implements NetData
{
	/**
	 * Bit mask of present fields: 1 count, 2 applied, and 4 to 128 for slotC to slotH in order.
	 * Both read and write walk the bits lowest first, which fixes the field order on the wire.
	 */
	private int flags;
	private byte count;
	private boolean applied;
	private int slotC;
	private int slotD;
	private int slotE;
	private int slotF;
	private int slotG;
	private int slotH;

	public boolean hasCount() { return (flags & 1) != 0; }
	public byte getCount() { return count; }
	/**
	 * The setters only ever add bits; nothing in this class clears one except a read, which
	 * replaces the whole mask.
	 */
	public void setCount(byte v) { count = v; flags |= 1; }
	public boolean hasApplied() { return (flags & 2) != 0; }
	public boolean isApplied() { return applied; }
	public void setApplied(boolean v) { applied = v; flags |= 2; }
	public boolean hasSlotC() { return (flags & 4) != 0; }
	public int getSlotC() { return slotC; }
	public void updateSlotC(int v) { slotC = v; flags |= 4; }
	public boolean hasSlotD() { return (flags & 8) != 0; }
	public int getSlotD() { return slotD; }
	public void updateSlotD(int v) { slotD = v; flags |= 8; }
	public boolean hasSlotE() { return (flags & 16) != 0; }
	public int getSlotE() { return slotE; }
	public void updateSlotE(int v) { slotE = v; flags |= 16; }
	public boolean hasSlotF() { return (flags & 32) != 0; }
	public int getSlotF() { return slotF; }
	public void updateSlotF(int v) { slotF = v; flags |= 32; }
	public boolean hasSlotG() { return (flags & 64) != 0; }
	public int getSlotG() { return slotG; }
	public void updateSlotG(int v) { slotG = v; flags |= 64; }
	public boolean hasSlotH() { return (flags & 128) != 0; }
	public int getSlotH() { return slotH; }
	public void updateSlotH(int v) { slotH = v; flags |= 128; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Fields whose bits are clear keep their old values, so a partial record patches this
		// object in place instead of resetting it.
		flags = dis.readInt();
		if ((flags & 1) != 0) count = dis.readByte();
		if ((flags & 2) != 0) applied = dis.readBoolean();
		if ((flags & 4) != 0) slotC = dis.readInt();
		if ((flags & 8) != 0) slotD = dis.readInt();
		if ((flags & 16) != 0) slotE = dis.readInt();
		if ((flags & 32) != 0) slotF = dis.readInt();
		if ((flags & 64) != 0) slotG = dis.readInt();
		if ((flags & 128) != 0) slotH = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Example: flags 5 writes the four-byte mask, one byte for count and four for slotC, nine
		// bytes in all.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(count);
		if ((flags & 2) != 0) dos.writeBoolean(applied);
		if ((flags & 4) != 0) dos.writeInt(slotC);
		if ((flags & 8) != 0) dos.writeInt(slotD);
		if ((flags & 16) != 0) dos.writeInt(slotE);
		if ((flags & 32) != 0) dos.writeInt(slotF);
		if ((flags & 64) != 0) dos.writeInt(slotG);
		if ((flags & 128) != 0) dos.writeInt(slotH);
	}

	/** The state from the last 12586; null until it arrives. */
	public static GuildActsData current;
}
