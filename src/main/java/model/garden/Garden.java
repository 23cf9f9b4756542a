/*
 * Decodes a garden as a flags word, then an optional FieldSlot list (bit 1) and an optional
 * PlantSeed list (bit 2). Each list is prefixed by a short count, and each element parses itself
 * through its own read. The has-methods let a merging caller see which list an update carried.
 * setPlantSeeds marks bit 2 so that write includes the seeds.
 */
package model.garden;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Garden: field slots and plant seeds. Read from 14593 (whole) and 14595 (update, merged by GardenInfoDelegate). */
public final class Garden implements NetData
{
	private int flags;
	private FieldSlot[] slots;
	private PlantSeed[] plantSeeds;

	public boolean hasSlots() { return (flags & 1) != 0; }
	public FieldSlot[] getSlots() { return slots; }
	public boolean hasPlantSeeds() { return (flags & 2) != 0; }
	public PlantSeed[] getPlantSeeds() { return plantSeeds; }
	public void setPlantSeeds(PlantSeed[] v) { plantSeeds = v; flags |= 2; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Every element is a new object, so arrays from an earlier read are replaced, not
			// merged.
			slots = new FieldSlot[dis.readShort()];
			for (int i = 0; i < slots.length; i++)
			{
				slots[i] = new FieldSlot();
				slots[i].read(dis);
			}
		}
		if ((flags & 2) != 0)
		{
			plantSeeds = new PlantSeed[dis.readShort()];
			for (int i = 0; i < plantSeeds.length; i++)
			{
				plantSeeds[i] = new PlantSeed();
				plantSeeds[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null list under a set bit is written as count 0, so the reader gets an empty array
			// instead of a missing one.
			int n = slots == null ? 0 : slots.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				slots[i].write(dos);
		}
		if ((flags & 2) != 0)
		{
			int n = plantSeeds == null ? 0 : plantSeeds.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				plantSeeds[i].write(dos);
		}
	}
}
