/*
 * Describes one blood battle level group as an int bitmask, then min and max level (bits 1 and 2),
 * a nested ChampionInfo (bit 4) and the battle text (bit 8).
 */
package model.bloodbattle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One level group of the blood battle with its champion; read from 16646. */
public final class LevelGroup implements NetData
{
	private int flags;
	private short minLevel;
	private short maxLevel;
	private ChampionInfo championInfo;
	private String battleText;

	public short getMinLevel() { return minLevel; }
	public short getMaxLevel() { return maxLevel; }
	public ChampionInfo getChampionInfo() { return championInfo; }
	/**
	 * Only the battle text has a has check. When absent, the level bounds and the champion return
	 * their defaults, which are 0 or null on a fresh instance.
	 */
	public boolean hasBattleText() { return (flags & 8) != 0; }
	public String getBattleText() { return battleText; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) minLevel = dis.readShort();
		if ((flags & 2) != 0) maxLevel = dis.readShort();
		if ((flags & 4) != 0)
		{
			// A new ChampionInfo is created for each flagged read and parses its own bitmask.
			championInfo = new ChampionInfo();
			championInfo.read(dis);
		}
		if ((flags & 8) != 0) battleText = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(minLevel);
		if ((flags & 2) != 0) dos.writeShort(maxLevel);
		if ((flags & 4) != 0) championInfo.write(dos);
		if ((flags & 8) != 0) dos.writeUTF(battleText == null ? "" : battleText);
	}
}
