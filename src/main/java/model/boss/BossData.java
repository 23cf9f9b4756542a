/*
 * Holds world boss state as an int bitmask followed by thirteen optional fields in bit order, from
 * name (bit 1) to autoFight (bit 1 << 12). The inspire flags sit at bit 128 as a 16-bit count of
 * raw bytes. Setters for the changeable values store the value and raise its bit, so write sends
 * the received fields plus whatever was set since. The bit numbers differ from BossUpdate's, so
 * flags values cannot be moved between the two.
 */
package model.boss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** World boss state (13825); times in ms, hurt in hundredths of a percent. */
public final class BossData implements NetData
{
	private int flags;
	private String name;
	private short level;
	private short iconId;
	private int maxHp;
	private int curHp;
	private int hurt;
	private byte inspire;
	private byte[] inspireFlags;
	private short playerNum;
	private int lastTime;
	private int rebornTime;
	private int waitTime;
	private boolean autoFight;

	public String getName() { return name; }
	public short getLevel() { return level; }
	public short getIconId() { return iconId; }
	public int getMaxHp() { return maxHp; }
	public int getCurHp() { return curHp; }
	public int getHurt() { return hurt; }
	/**
	 * Setters only OR bits in and only read replaces flags, so a field once received or set stays
	 * in every later write.
	 */
	public void setHurt(int v) { hurt = v; flags |= 32; }
	public byte getInspire() { return inspire; }
	public void setInspire(byte v) { inspire = v; flags |= 64; }
	public byte[] getInspireFlags() { return inspireFlags; }
	public short getPlayerNum() { return playerNum; }
	/**
	 * Bits from 1 << 8 upward need the int width of flags. For example, setPlayerNum(12) then
	 * setAutoFight(true) on a fresh instance gives 256 | 4096 = 4352, and write sends the short 12
	 * and then the boolean.
	 */
	public void setPlayerNum(short v) { playerNum = v; flags |= (1 << 8); }
	public int getLastTime() { return lastTime; }
	public void setLastTime(int v) { lastTime = v; flags |= (1 << 9); }
	public int getRebornTime() { return rebornTime; }
	public void setRebornTime(int v) { rebornTime = v; flags |= (1 << 10); }
	public int getWaitTime() { return waitTime; }
	public void setWaitTime(int v) { waitTime = v; flags |= (1 << 11); }
	public boolean isAutoFight() { return autoFight; }
	public void setAutoFight(boolean v) { autoFight = v; flags |= (1 << 12); }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) name = dis.readUTF();
		if ((flags & 2) != 0) level = dis.readShort();
		if ((flags & 4) != 0) iconId = dis.readShort();
		if ((flags & 8) != 0) maxHp = dis.readInt();
		if ((flags & 16) != 0) curHp = dis.readInt();
		if ((flags & 32) != 0) hurt = dis.readInt();
		if ((flags & 64) != 0) inspire = dis.readByte();
		if ((flags & 128) != 0)
		{
			// Inspire flags are read one byte each, so a count of 3 consumes three bytes before
			// bit 256 is tested.
			inspireFlags = new byte[dis.readShort()];
			for (int i = 0; i < inspireFlags.length; i++)
				inspireFlags[i] = dis.readByte();
		}
		if ((flags & (1 << 8)) != 0) playerNum = dis.readShort();
		if ((flags & (1 << 9)) != 0) lastTime = dis.readInt();
		if ((flags & (1 << 10)) != 0) rebornTime = dis.readInt();
		if ((flags & (1 << 11)) != 0) waitTime = dis.readInt();
		if ((flags & (1 << 12)) != 0) autoFight = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 2) != 0) dos.writeShort(level);
		if ((flags & 4) != 0) dos.writeShort(iconId);
		if ((flags & 8) != 0) dos.writeInt(maxHp);
		if ((flags & 16) != 0) dos.writeInt(curHp);
		if ((flags & 32) != 0) dos.writeInt(hurt);
		if ((flags & 64) != 0) dos.writeByte(inspire);
		if ((flags & 128) != 0)
		{
			dos.writeShort(inspireFlags.length);
			for (byte e : inspireFlags)
				dos.writeByte(e);
		}
		if ((flags & (1 << 8)) != 0) dos.writeShort(playerNum);
		if ((flags & (1 << 9)) != 0) dos.writeInt(lastTime);
		if ((flags & (1 << 10)) != 0) dos.writeInt(rebornTime);
		if ((flags & (1 << 11)) != 0) dos.writeInt(waitTime);
		if ((flags & (1 << 12)) != 0) dos.writeBoolean(autoFight);
	}
}
