/*
 * Decodes the fixed data of an item kind, each field behind its own bit of the leading flags int.
 * The fields are two short levels, a jobs int, three counted arrays (property types, property
 * values, extra attributes), then forge cost and compose key. write() mirrors read() bit for bit
 * and writes a null array as a zero count.
 */
package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The fixed data of an item kind (EquipItem.getTemplate()). */
public final class ItemTemplate implements NetData
{
	/**
	 * Presence bits are 1 level, 2 required level, 4 jobs, 8 property types, 16 property values,
	 * 32 extra attributes, 64 forge cost and 128 compose key.
	 */
	private int flags;
	private short level;
	private short requiredLevel;
	private int jobs;
	private byte[] propertyTypes;
	private int[] propertyValues;
	private int[] attrExtras;
	private int forgeCost;
	private int composeKey;

	public short getLevel() { return level; }
	public short getRequiredLevel() { return requiredLevel; }
	public int getJobs() { return jobs; }
	public byte[] getPropertyTypes() { return propertyTypes; }
	public int[] getPropertyValues() { return propertyValues; }
	public int[] getAttrExtras() { return attrExtras; }
	public int getForgeCost() { return forgeCost; }
	public int getComposeKey() { return composeKey; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) level = dis.readShort();
		if ((flags & 2) != 0) requiredLevel = dis.readShort();
		if ((flags & 4) != 0) jobs = dis.readInt();
		if ((flags & 8) != 0)
		{
			// Types and values come as separate counted lists, and nothing here checks that the
			// two counts match.
			propertyTypes = new byte[dis.readShort()];
			for (int i = 0; i < propertyTypes.length; i++)
				propertyTypes[i] = dis.readByte();
		}
		if ((flags & 16) != 0)
		{
			propertyValues = new int[dis.readShort()];
			for (int i = 0; i < propertyValues.length; i++)
				propertyValues[i] = dis.readInt();
		}
		if ((flags & 32) != 0)
		{
			attrExtras = new int[dis.readShort()];
			for (int i = 0; i < attrExtras.length; i++)
				attrExtras[i] = dis.readInt();
		}
		// This is the value ItemUtil.getForgeCost() returns for an item with this template; it
		// stays 0 when bit 64 is absent.
		if ((flags & 64) != 0) forgeCost = dis.readInt();
		if ((flags & 128) != 0) composeKey = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(level);
		if ((flags & 2) != 0) dos.writeShort(requiredLevel);
		if ((flags & 4) != 0) dos.writeInt(jobs);
		if ((flags & 8) != 0)
		{
			// A null array with its bit set is sent as count 0 with no elements.
			int n = propertyTypes == null ? 0 : propertyTypes.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeByte(propertyTypes[i]);
		}
		if ((flags & 16) != 0)
		{
			int n = propertyValues == null ? 0 : propertyValues.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeInt(propertyValues[i]);
		}
		if ((flags & 32) != 0)
		{
			int n = attrExtras == null ? 0 : attrExtras.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeInt(attrExtras[i]);
		}
		if ((flags & 64) != 0) dos.writeInt(forgeCost);
		if ((flags & 128) != 0) dos.writeInt(composeKey);
	}
}
