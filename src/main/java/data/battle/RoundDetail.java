/*
 * Describes one play in a battle replay, read as an int mask followed by up to fourteen optional
 * fields in bit order 1 through 8192. Variable-length parts are a short count followed by the
 * elements. DamageInfo lists go through readDamages and writeAll, and RoundInfo reuses writeAll
 * for its own arrays.
 */
package data.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One play of a battle: who acts, on whom, with which effects, and the counter attack if any. */
public final class RoundDetail implements NetData
{
	/**
	 * Presence mask from the stream; write sends it back unchanged and hasCounter tests its 1024
	 * bit.
	 */
	private int flags;
	private byte actorIndex;
	private byte[] targetIndexes;
	private short[] targetDamages;
	private int skillSpriteId;
	private int skillNameSpriteId;
	private int extraSkillSpriteId;
	private short damageFlags;
	private int damageParam;
	private DamageInfo[] descBuffDamages;
	private DamageInfo[] extraDamages;
	private byte counterIndex;
	private int counterFlags;
	private DamageInfo counterDamage;
	private DamageInfo[] counterDamages;

	public byte getActorIndex() { return actorIndex; }
	public byte[] getTargetIndexes() { return targetIndexes; }
	/** Damage flags per target, in step with getTargetIndexes(). */
	public short[] getTargetDamages() { return targetDamages; }
	public int getSkillSpriteId() { return skillSpriteId; }
	public int getSkillNameSpriteId() { return skillNameSpriteId; }
	public int getExtraSkillSpriteId() { return extraSkillSpriteId; }
	public short getDamageFlags() { return damageFlags; }
	public int getDamageParam() { return damageParam; }
	public DamageInfo[] getDescBuffDamages() { return descBuffDamages; }
	public DamageInfo[] getExtraDamages() { return extraDamages; }
	/**
	 * Tests only the counter index bit; the counter flags, damage and damage list each have their
	 * own bits.
	 */
	public boolean hasCounter() { return (flags & 1024) != 0; }
	public byte getCounterIndex() { return counterIndex; }
	public int getCounterFlags() { return counterFlags; }
	public DamageInfo getCounterDamage() { return counterDamage; }
	public DamageInfo[] getCounterDamages() { return counterDamages; }

	/**
	 * Reads a short count and that many DamageInfo entries; a count of 0 gives an empty array, not
	 * null.
	 */
	private static DamageInfo[] readDamages(DataInputStream dis) throws IOException
	{
		DamageInfo[] a = new DamageInfo[dis.readShort()];
		for (int i = 0; i < a.length; i++)
		{
			a[i] = new DamageInfo();
			a[i].read(dis);
		}
		return a;
	}

	/**
	 * Writes a short count and then each element. A null array is sent as count 0, so it reads
	 * back as an empty array rather than null. It is package-visible so RoundInfo can share it.
	 */
	static void writeAll(DataOutputStream dos, NetData[] a) throws IOException
	{
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			a[i].write(dos);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) actorIndex = dis.readByte();
		if ((flags & 2) != 0)
		{
			// Counts are signed shorts: a count written above 32767 reads back negative here, and
			// the array allocation throws NegativeArraySizeException.
			targetIndexes = new byte[dis.readShort()];
			dis.readFully(targetIndexes);
		}
		if ((flags & 4) != 0)
		{
			targetDamages = new short[dis.readShort()];
			for (int i = 0; i < targetDamages.length; i++)
				targetDamages[i] = dis.readShort();
		}
		if ((flags & 8) != 0) skillSpriteId = dis.readInt();
		if ((flags & 16) != 0) skillNameSpriteId = dis.readInt();
		if ((flags & 32) != 0) extraSkillSpriteId = dis.readInt();
		if ((flags & 64) != 0) damageFlags = dis.readShort();
		if ((flags & 128) != 0) damageParam = dis.readInt();
		if ((flags & 256) != 0) descBuffDamages = readDamages(dis);
		if ((flags & 512) != 0) extraDamages = readDamages(dis);
		if ((flags & 1024) != 0) counterIndex = dis.readByte();
		if ((flags & 2048) != 0) counterFlags = dis.readInt();
		if ((flags & 4096) != 0)
		{
			counterDamage = new DamageInfo();
			counterDamage.read(dis);
		}
		if ((flags & 8192) != 0) counterDamages = readDamages(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(actorIndex);
		if ((flags & 2) != 0)
		{
			// A null array whose bit is set is written as an empty one, which keeps the fields
			// after it aligned.
			dos.writeShort(targetIndexes == null ? 0 : targetIndexes.length);
			if (targetIndexes != null) dos.write(targetIndexes);
		}
		if ((flags & 4) != 0)
		{
			dos.writeShort(targetDamages == null ? 0 : targetDamages.length);
			for (int i = 0; targetDamages != null && i < targetDamages.length; i++)
				dos.writeShort(targetDamages[i]);
		}
		if ((flags & 8) != 0) dos.writeInt(skillSpriteId);
		if ((flags & 16) != 0) dos.writeInt(skillNameSpriteId);
		if ((flags & 32) != 0) dos.writeInt(extraSkillSpriteId);
		if ((flags & 64) != 0) dos.writeShort(damageFlags);
		if ((flags & 128) != 0) dos.writeInt(damageParam);
		if ((flags & 256) != 0) writeAll(dos, descBuffDamages);
		if ((flags & 512) != 0) writeAll(dos, extraDamages);
		if ((flags & 1024) != 0) dos.writeByte(counterIndex);
		if ((flags & 2048) != 0) dos.writeInt(counterFlags);
		// counterDamage has no null fallback, so bit 4096 may only be set while it is present.
		if ((flags & 4096) != 0) counterDamage.write(dos);
		if ((flags & 8192) != 0) writeAll(dos, counterDamages);
	}
}
