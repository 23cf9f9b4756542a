/*
 * Holds one garden field as a flags word followed by the fields whose bits are set: 1 index, 2
 * state, 4 plant id, 8 end time, and 16 and 32 for the two texts. Each setter stores its value and
 * marks its bit. Each has-method reports whether a read or a setter supplied that field, so a
 * caller can tell an unsent field from a zero one. finish narrows the mask to the index alone
 * before a request is written.
 */
package model.garden;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A garden field. State 0 closed, 2 grown, 4 cooling; endTime in ms. */
public final class FieldSlot implements NetData
{
	/**
	 * read overwrites this mask, so a slot reused for a second read forgets which fields the first
	 * read carried.
	 */
	private int flags;
	private byte index;
	private byte state;
	private int plantId;
	private long endTime;
	private String desc;
	private String levUpDesc;

	public byte getIndex() { return index; }
	public void setIndex(byte v) { index = v; flags |= 1; }
	public boolean hasState() { return (flags & 2) != 0; }
	public byte getState() { return state; }
	public void setState(byte v) { state = v; flags |= 2; }
	public boolean hasPlantId() { return (flags & 4) != 0; }
	public int getPlantId() { return plantId; }
	public void setPlantId(int v) { plantId = v; flags |= 4; }
	public boolean hasEndTime() { return (flags & 8) != 0; }
	public long getEndTime() { return endTime; }
	public void setEndTime(long v) { endTime = v; flags |= 8; }
	public boolean hasDesc() { return (flags & 16) != 0; }
	public String getDesc() { return desc; }
	public void setDesc(String v) { desc = v; flags |= 16; }
	public boolean hasLevUpDesc() { return (flags & 32) != 0; }
	public String getLevUpDesc() { return levUpDesc; }
	public void setLevUpDesc(String v) { levUpDesc = v; flags |= 32; }

	/** Sends only the index. */
	public void finish() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) index = dis.readByte();
		if ((flags & 2) != 0) state = dis.readByte();
		if ((flags & 4) != 0) plantId = dis.readInt();
		// The end time travels as a full eight-byte long.
		if ((flags & 8) != 0) endTime = dis.readLong();
		if ((flags & 16) != 0) desc = dis.readUTF();
		if ((flags & 32) != 0) levUpDesc = dis.readUTF();
	}

	/**
	 * Example: setIndex(3) then finish gives flags 1, so write sends the int 1 and the byte 3,
	 * five bytes in all.
	 */
	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(index);
		if ((flags & 2) != 0) dos.writeByte(state);
		if ((flags & 4) != 0) dos.writeInt(plantId);
		if ((flags & 8) != 0) dos.writeLong(endTime);
		if ((flags & 16) != 0) dos.writeUTF(desc == null ? "" : desc);
		if ((flags & 32) != 0) dos.writeUTF(levUpDesc == null ? "" : levUpDesc);
	}
}
