/*
 * Holds the player's blood battle counters as an int bitmask and eight optional fields in bit
 * order, from challengeCount (bit 1) to level (bit 128). The record list sits at bit 64 as a
 * 16-bit count of nested BattleMessage entries. Seven has methods test the same bits that read
 * uses, so callers can tell a sent zero from a missing value. There are no setters, so write
 * repeats the received layout.
 */
package model.bloodbattle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import proto.battle.BattleMessage;

/** The player's blood battle counters (16643). */
public final class BloodActor implements NetData
{
	private int flags;
	private byte challengeCount;
	private byte winCount;
	private int totalWinCount;
	private byte freeCount;
	private int inspire;
	private int cooldown;
	private BattleMessage[] records;
	private int level;

	public boolean hasChallengeCount() { return (flags & 1) != 0; }
	public byte getChallengeCount() { return challengeCount; }
	public boolean hasWinCount() { return (flags & 2) != 0; }
	public byte getWinCount() { return winCount; }
	public boolean hasTotalWinCount() { return (flags & 4) != 0; }
	public int getTotalWinCount() { return totalWinCount; }
	public boolean hasFreeCount() { return (flags & 8) != 0; }
	public byte getFreeCount() { return freeCount; }
	public boolean hasInspire() { return (flags & 16) != 0; }
	public int getInspirePercent() { return inspire; }
	public boolean hasCooldown() { return (flags & 32) != 0; }
	public int getCooldownSeconds() { return cooldown; }
	public boolean hasRecords() { return (flags & 64) != 0; }
	public BattleMessage[] getRecords() { return records; }
	/**
	 * Unlike the other fields, level has no has check, so an absent level returns 0 on a fresh
	 * instance or the last value read.
	 */
	public int getLevel() { return level; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) challengeCount = dis.readByte();
		if ((flags & 2) != 0) winCount = dis.readByte();
		if ((flags & 4) != 0) totalWinCount = dis.readInt();
		if ((flags & 8) != 0) freeCount = dis.readByte();
		if ((flags & 16) != 0) inspire = dis.readInt();
		if ((flags & 32) != 0) cooldown = dis.readInt();
		if ((flags & 64) != 0)
		{
			// A fresh array is allocated on each read. With a count of 3, three BattleMessage
			// records are read before bit 128 is checked.
			records = new BattleMessage[dis.readShort()];
			for (int i = 0; i < records.length; i++)
				(records[i] = new BattleMessage()).read(dis);
		}
		if ((flags & 128) != 0) level = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(challengeCount);
		if ((flags & 2) != 0) dos.writeByte(winCount);
		if ((flags & 4) != 0) dos.writeInt(totalWinCount);
		if ((flags & 8) != 0) dos.writeByte(freeCount);
		if ((flags & 16) != 0) dos.writeInt(inspire);
		if ((flags & 32) != 0) dos.writeInt(cooldown);
		if ((flags & 64) != 0)
		{
			dos.writeShort(records.length);
			for (BattleMessage e : records)
				e.write(dos);
		}
		if ((flags & 128) != 0) dos.writeInt(level);
	}
}
