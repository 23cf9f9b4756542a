package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One grid (slot) of a bag, store, equipment or fate list, holding at most one item. */
public final class ItemGrid implements NetData
{
	private int flags;
	private byte index;
	private byte state;
	private EquipItem item;

	public byte getIndex() { return index; }
	public byte getState() { return state; }
	public EquipItem getItem() { return item; }
	public void setItem(EquipItem v) { item = v; flags |= 4; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) index = dis.readByte();
		if ((flags & 2) != 0) state = dis.readByte();
		if ((flags & 4) != 0)
		{
			item = new EquipItem();
			item.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(index);
		if ((flags & 2) != 0) dos.writeByte(state);
		if ((flags & 4) != 0) item.write(dos);
	}

	/** State 0: the grid is open (not locked, not picked). */
	public void clearPicked() { state = 0; flags |= 2; }

	/** Holds an item known only by its id. */
	public void setItemId(long id)
	{
		item = new EquipItem();
		item.setId(id);
		flags |= 4;
	}
}
