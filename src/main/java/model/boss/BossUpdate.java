/*
 * Reads world boss changes as an int bitmask and ten optional fields, each with a has method on
 * the same bit: autoFight, hp, a counted int damage list, hurt rate, inspire, player count, three
 * timers and a counted DamageEntry top list. Its bits start at autoFight and do not match
 * BossData's layout, so a flags value here says nothing about BossData fields.
 */
package model.boss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** World boss changes (13826, 13828, 13829). */
public final class BossUpdate implements NetData
{
	private int flags;
	private boolean autoFight;
	private int hp;
	private int[] damages;
	private int hurtRate;
	private byte inspire;
	private short playerNum;
	private int rebornTime;
	private int lastTime;
	private int waitTime;
	private DamageEntry[] topList;

	/**
	 * Example: flags 2 | 32 = 34 means only hp and playerNum follow, read as an int and then a
	 * short.
	 */
	public boolean hasAutoFight() { return (flags & 1) != 0; }
	public boolean getAutoFight() { return autoFight; }
	public boolean hasHp() { return (flags & 2) != 0; }
	public int getHp() { return hp; }
	public boolean hasDamages() { return (flags & 4) != 0; }
	public int[] getDamages() { return damages; }
	public boolean hasHurtRate() { return (flags & 8) != 0; }
	public int getHurtRate() { return hurtRate; }
	public boolean hasInspire() { return (flags & 16) != 0; }
	public byte getInspire() { return inspire; }
	public boolean hasPlayerNum() { return (flags & 32) != 0; }
	public short getPlayerNum() { return playerNum; }
	public boolean hasRebornTime() { return (flags & 64) != 0; }
	public int getRebornTime() { return rebornTime; }
	public boolean hasLastTime() { return (flags & 128) != 0; }
	public int getLastTime() { return lastTime; }
	public boolean hasWaitTime() { return (flags & (1 << 8)) != 0; }
	public int getWaitTime() { return waitTime; }
	public boolean hasTopList() { return (flags & (1 << 9)) != 0; }
	public DamageEntry[] getTopList() { return topList; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) autoFight = dis.readBoolean();
		if ((flags & 2) != 0) hp = dis.readInt();
		if ((flags & 4) != 0)
		{
			// Damages are a 16-bit count of 4-byte ints, so a count of 2 reads 8 bytes before bit
			// 8 is checked.
			damages = new int[dis.readShort()];
			for (int i = 0; i < damages.length; i++)
				damages[i] = dis.readInt();
		}
		if ((flags & 8) != 0) hurtRate = dis.readInt();
		if ((flags & 16) != 0) inspire = dis.readByte();
		if ((flags & 32) != 0) playerNum = dis.readShort();
		if ((flags & 64) != 0) rebornTime = dis.readInt();
		if ((flags & 128) != 0) lastTime = dis.readInt();
		// The wait time and the top list sit on bits 256 and 512, past a byte, so flags needs its
		// full int width.
		if ((flags & (1 << 8)) != 0) waitTime = dis.readInt();
		if ((flags & (1 << 9)) != 0)
		{
			// Each top list read replaces the array with new DamageEntry objects, each parsing its
			// own bitmask.
			topList = new DamageEntry[dis.readShort()];
			for (int i = 0; i < topList.length; i++)
				(topList[i] = new DamageEntry()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeBoolean(autoFight);
		if ((flags & 2) != 0) dos.writeInt(hp);
		if ((flags & 4) != 0)
		{
			dos.writeShort(damages.length);
			for (int e : damages)
				dos.writeInt(e);
		}
		if ((flags & 8) != 0) dos.writeInt(hurtRate);
		if ((flags & 16) != 0) dos.writeByte(inspire);
		if ((flags & 32) != 0) dos.writeShort(playerNum);
		if ((flags & 64) != 0) dos.writeInt(rebornTime);
		if ((flags & 128) != 0) dos.writeInt(lastTime);
		if ((flags & (1 << 8)) != 0) dos.writeInt(waitTime);
		if ((flags & (1 << 9)) != 0)
		{
			dos.writeShort(topList.length);
			for (DamageEntry e : topList)
				e.write(dos);
		}
	}
}
