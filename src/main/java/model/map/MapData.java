/*
 * Decodes a map as a flags word followed by the id, type, name and position pair, then four
 * counted lists of actors, NPCs, mirrors and teleport ids. List elements are decoded by their own
 * read() methods, so each list costs a 2-byte count plus whatever each element encodes. Outgoing
 * requests are built with setMapId() or setMapType() followed by finish(), and write() then
 * mirrors read() over the bits that remain.
 */
package model.map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.actor.NpcActor;

/** A map: read from 12288 (whole) and 12296 (mirror sync); written as the 12289 and 12304 map requests. */
public final class MapData implements NetData
{
	/**
	 * Bits are 1 id, 2 type, 4 name, 8 position, 16 actors, 32 NPCs, 64 mirrors and 128 teleport
	 * ids.
	 */
	private int flags;
	private short mapId;
	private byte mapType;
	private String name;
	/** The player's position on the map (bit 8), sent back in the 12304 request. */
	private short x, y;
	private ActorInfo[] actors;
	private NpcActor[] npcs;
	private AccountActor[] mirrors;
	private short[] tpIds;

	public short getMapId() { return mapId; }
	public void setMapId(short v) { mapId = v; flags |= 1; }
	public byte getMapType() { return mapType; }
	/**
	 * Bit 2 is removed by finish(), so the type reaches the wire only if setMapType() is called
	 * after finish() or write() runs without it.
	 */
	public void setMapType(byte v) { mapType = v; flags |= 2; }
	public String getName() { return name; }
	public ActorInfo[] getActors() { return actors; }
	public NpcActor[] getNpcs() { return npcs; }
	public AccountActor[] getMirrors() { return mirrors; }
	public short[] getTpIds() { return tpIds; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) mapId = dis.readShort();
		if ((flags & 2) != 0) mapType = dis.readByte();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0)
		{
			// Both coordinates share bit 8, so they are always read and written as a pair of
			// shorts.
			x = dis.readShort();
			y = dis.readShort();
		}
		if ((flags & 16) != 0)
		{
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
			{
				actors[i] = new ActorInfo();
				actors[i].read(dis);
			}
		}
		if ((flags & 32) != 0)
		{
			npcs = new NpcActor[dis.readShort()];
			for (int i = 0; i < npcs.length; i++)
			{
				npcs[i] = new NpcActor();
				npcs[i].read(dis);
			}
		}
		if ((flags & 64) != 0)
		{
			mirrors = new AccountActor[dis.readShort()];
			for (int i = 0; i < mirrors.length; i++)
			{
				mirrors[i] = new AccountActor();
				mirrors[i].read(dis);
			}
		}
		if ((flags & 128) != 0)
		{
			tpIds = new short[dis.readShort()];
			for (int i = 0; i < tpIds.length; i++)
				tpIds[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// For example, finish() on a map read with flags 255 leaves 255 & 9 = 9, and write() then
		// emits 4 + 2 + 2 + 2 = 10 bytes: flags, map id, x and y.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(mapId);
		if ((flags & 2) != 0) dos.writeByte(mapType);
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0)
		{
			dos.writeShort(x);
			dos.writeShort(y);
		}
		if ((flags & 16) != 0)
		{
			// A null list with its bit set goes out as count 0.
			int n = actors == null ? 0 : actors.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				actors[i].write(dos);
		}
		if ((flags & 32) != 0)
		{
			int n = npcs == null ? 0 : npcs.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				npcs[i].write(dos);
		}
		if ((flags & 64) != 0)
		{
			int n = mirrors == null ? 0 : mirrors.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				mirrors[i].write(dos);
		}
		if ((flags & 128) != 0)
		{
			int n = tpIds == null ? 0 : tpIds.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeShort(tpIds[i]);
		}
	}

	/** Keeps only the map id and the position, which is all a map request carries. */
	public void finish() { flags &= 9; }
}
