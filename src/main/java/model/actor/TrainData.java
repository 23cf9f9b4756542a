package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Hero training: the request (8262 train, 8264 save) and the three stat changes it yields (8263). */
public final class TrainData implements NetData
{
	private int flags;
	private int actorId;
	private byte slotMask;
	private short first;
	private short second;
	private short third;

	public void setActorId(int v) { actorId = v; flags |= 1; }
	public void setSlotMask(byte v) { slotMask = v; flags |= 2; }
	public short getFirst() { return first; }
	public short getSecond() { return second; }
	public short getThird() { return third; }

	/** The setters already mark their fields; nothing is left to do before the write. */
	public void seal() {}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) actorId = dis.readInt();
		if ((flags & 2) != 0) slotMask = dis.readByte();
		if ((flags & 4) != 0) first = dis.readShort();
		if ((flags & 8) != 0) second = dis.readShort();
		if ((flags & 16) != 0) third = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(actorId);
		if ((flags & 2) != 0) dos.writeByte(slotMask);
		if ((flags & 4) != 0) dos.writeShort(first);
		if ((flags & 8) != 0) dos.writeShort(second);
		if ((flags & 16) != 0) dos.writeShort(third);
	}
}
