/*
 * Holds one hero's data as a set of optional fields and moves it over a binary stream, where a
 * 64-bit flag word says which fields are present. Each setter stores a value and sets that field's
 * bit. read replaces the flag word and fills only the fields whose bits are set, leaving the rest
 * as they were. write sends the flag word and then the same fields in the same ascending bit
 * order, so the two methods must change together. The nested LearnInfo and Medicines classes use
 * the same scheme with a 32-bit flag word, and static tables and helpers turn codes into display
 * text.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;
import proto.actor.ActorSkills;

/** A hero: own heroes, other players' heroes, opponents, and requests about one. More than 32 fields, so the flags are a long. */
public final class ActorInfo implements NetData
{
	/**
	 * Presence mask where bit n set means field n is on the wire; bits 0 to 49 are in use, which
	 * an int could not hold.
	 */
	private long flags;
	private int id;
	private byte type;
	private String name;
	private short level;
	private byte job;
	private short gender;
	private int targetId;
	private int accountId;
	private short iconId;
	private short animId;
	private short x;
	private short y;
	private int exp;
	private int maxExp;
	private float power;
	private int speed;
	private int attack;
	private int attackBonus;
	private int defense;
	private int defenseBonus;
	private int hp;
	private int hpBonus;
	private int maxHp;
	private short baseScore;
	private short scoreBonus;
	private int skillValue;
	private String title;
	private int slot;
	private boolean useMoney;
	private String description;
	private String stuntName;
	private byte nameIndex;
	private long duration;
	private int jobFlags;
	/**
	 * getBaseA..C and getAddA..C read indexes 0 to 2, so these arrays need at least three entries
	 * and must have been read first.
	 */
	private short[] trainBase;
	private short[] trainAdd;
	private int rank;
	private int ranking;
	private int score;
	private byte side;
	private int wins;
	private byte role;
	/**
	 * Each grid array arrives with a short count, and each element reads and writes itself; the
	 * getters return the arrays themselves, so a caller's change alters this object.
	 */
	private ItemGrid[] equips;
	private ItemGrid[] fates;
	private ItemGrid[] extraGrids;
	private ActorSkills skills;
	private LearnInfo learnInfo;
	private Medicines medicines;
	private boolean locked;
	private boolean canRecall;

	public int getId() { return id; }
	/**
	 * Each setter marks its bit so a later write includes the field; no setter clears a bit, and
	 * only reset, setFlags and read replace the mask.
	 */
	public void setId(int v) { id = v; flags |= 1; }
	public byte getType() { return type; }
	public String getName() { return name; }
	public void setName(String v) { name = v; flags |= 4; }
	public short getLevel() { return level; }
	public void setLevel(short v) { level = v; flags |= 8; }
	public byte getJob() { return job; }
	public void setJob(byte v) { job = v; flags |= 16; }
	public short getGender() { return gender; }
	public void setGender(short v) { gender = v; flags |= 32; }
	public void setTargetId(int v) { targetId = v; flags |= 64; }
	public int getAccountId() { return accountId; }
	public void setAccountId(int v) { accountId = v; flags |= 128; }
	public short getIconId() { return iconId; }
	public short getAnimId() { return animId; }
	public short getX() { return x; }
	/**
	 * From bit 10 on the shifts use a long literal, because for bit 31 and above an int shift
	 * would wrap or sign-extend when ORed into the long mask.
	 */
	public void setX(short v) { x = v; flags |= (1L << 10); }
	public short getY() { return y; }
	public void setY(short v) { y = v; flags |= (1L << 11); }
	public int getExp() { return exp; }
	public void setExp(int v) { exp = v; flags |= (1L << 12); }
	public int getMaxExp() { return maxExp; }
	public void setMaxExp(int v) { maxExp = v; flags |= (1L << 13); }
	public float getPower() { return power; }
	public void setPower(float v) { power = v; flags |= (1L << 14); }
	public int getSpeed() { return speed; }
	public void setSpeed(int v) { speed = v; flags |= (1L << 15); }
	public int getAttack() { return attack; }
	public void setAttack(int v) { attack = v; flags |= (1L << 16); }
	public int getAttackBonus() { return attackBonus; }
	public void setAttackBonus(int v) { attackBonus = v; flags |= (1L << 17); }
	public int getDefense() { return defense; }
	public void setDefense(int v) { defense = v; flags |= (1L << 18); }
	public int getDefenseBonus() { return defenseBonus; }
	public void setDefenseBonus(int v) { defenseBonus = v; flags |= (1L << 19); }
	public int getHp() { return hp; }
	public void setHp(int v) { hp = v; flags |= (1L << 20); }
	public int getHpBonus() { return hpBonus; }
	public void setHpBonus(int v) { hpBonus = v; flags |= (1L << 21); }
	public int getMaxHp() { return maxHp; }
	public void setMaxHp(int v) { maxHp = v; flags |= (1L << 22); }
	public short getBaseScore() { return baseScore; }
	public void setBaseScore(short v) { baseScore = v; flags |= (1L << 23); }
	public short getScoreBonus() { return scoreBonus; }
	public void setScoreBonus(short v) { scoreBonus = v; flags |= (1L << 24); }
	public int getSkillValue() { return skillValue; }
	public void setSkillValue(int v) { skillValue = v; flags |= (1L << 25); }
	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; flags |= (1L << 26); }
	public void setSlot(int v) { slot = v; flags |= (1L << 27); }
	public void setUseMoney(boolean v) { useMoney = v; flags |= (1L << 28); }
	public String getDescription() { return description; }
	public String getStuntName() { return stuntName; }
	public void setStuntName(String v) { stuntName = v; flags |= (1L << 30); }
	public byte getNameIndex() { return nameIndex; }
	/**
	 * Here the long literal matters: int 1 << 31 is negative, and ORing it into the long would
	 * also set bits 32 to 63.
	 */
	public void setNameIndex(byte v) { nameIndex = v; flags |= (1L << 31); }
	public long getDuration() { return duration; }
	public int getJobFlags() { return jobFlags; }
	public int getRank() { return rank; }
	public int getRanking() { return ranking; }
	public int getScore() { return score; }
	public byte getSide() { return side; }
	public int getWins() { return wins; }
	public byte getRole() { return role; }
	public void setRole(byte v) { role = v; flags |= (1L << 41); }
	public ItemGrid[] getEquips() { return equips; }
	public ItemGrid[] getFates() { return fates; }
	public ItemGrid[] getExtraGrids() { return extraGrids; }
	public ActorSkills getSkills() { return skills; }
	public LearnInfo getLearnInfo() { return learnInfo; }
	public Medicines getMedicines() { return medicines; }
	public boolean isLocked() { return locked; }
	public void setLocked(boolean v) { locked = v; flags |= (1L << 48); }
	public boolean canRecall() { return canRecall; }
	public void setCanRecall(boolean v) { canRecall = v; flags |= (1L << 49); }

	public static final String[] NAMES_CN = names("NAMES_CN", 7), NAMES_TW = names("NAMES_TW", 7);
	public static final String[] SEX_NAMES_CN = names("SEX_NAMES_CN", 2), SEX_NAMES_TW = names("SEX_NAMES_TW", 2);
	public static final String[] cnTitles = names("cnTitles", 16), twTitles = names("twTitles", 16);
	private static final String[] TYPE_NAMES = names("TYPE_NAMES", 8);

	/** Text tables hold their own names until real texts are supplied. */
	private static String[] names(String table, int n)
	{
		// Builds n strings from the table name and the index, so names("SEX_NAMES_CN", 2) gives
		// SEX_NAMES_CN0 and SEX_NAMES_CN1.
		String[] r = new String[n];
		for (int i = 0; i < n; i++) r[i] = table + i;
		return r;
	}

	/**
	 * Indexes NAMES_CN directly, so job must be 0 to 6 or an ArrayIndexOutOfBoundsException
	 * follows; typeName likewise needs 0 to 7.
	 */
	public static String getProfessionName(int job) { return NAMES_CN[job]; }
	public static String typeName(int type) { return TYPE_NAMES[type]; }
	/**
	 * Splits seconds into hours, minutes and seconds: 3725 gives 1:02:05, and hours are not
	 * capped, so 90000 gives 25:00:00.
	 */
	public static String formatTime(int s) { return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }
	public static String formatPower(int p) { return String.valueOf(p); }
	public static String formatLevel(int l) { return String.valueOf(l); }

	/** Train values: base and added value of the three trained attributes. */
	public ItemGrid getItemGrid(byte i) { return equips[i]; }

	/**
	 * A, B and C are indexes 0, 1 and 2 of trainBase and trainAdd, which stay null until bits 34
	 * and 35 have been read.
	 */
	public short getBaseA() { return trainBase[0]; }
	public short getBaseB() { return trainBase[1]; }
	public short getBaseC() { return trainBase[2]; }
	public short getAddA() { return trainAdd[0]; }
	public short getAddB() { return trainAdd[1]; }
	public short getAddC() { return trainAdd[2]; }

	/** Clears the flags before a request sets its own fields. */
	public void reset() { flags = 0; }
	/**
	 * The 0xFFFFFFFFL mask stops a negative int from sign-extending, so addFlag(1 << 31) sets bit
	 * 31 alone; bits 32 to 49 can't be reached this way.
	 */
	public void addFlag(int bit) { flags |= bit & 0xFFFFFFFFL; }
	/**
	 * Replaces the whole mask with the int's 32 bits, which clears every bit from 32 up, such as
	 * those of the grids, skills and lock fields.
	 */
	public void setFlags(int f) { flags = f & 0xFFFFFFFFL; }

	/** Learned attribute points of a partner (points, and those passed on by inheritance). */
	public static class LearnInfo implements NetData
	{
		/**
		 * Own presence mask: bit 1 carries points and bit 2 inheritPoints, each a short-count
		 * array handled by the outer shorts helpers.
		 */
		private int flags;
		private short[] points, inheritPoints;
		public short[] getPoints() { return points; }
		public short[] getInheritPoints() { return inheritPoints; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			// Arrays whose bit is clear keep their previous value, since read only assigns what
			// arrives.
			if ((flags & 1) != 0) points = shorts(dis);
			if ((flags & 2) != 0) inheritPoints = shorts(dis);
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			// Any array whose bit is set must be non-null here, because shorts reads its length.
			dos.writeInt(flags);
			if ((flags & 1) != 0) shorts(dos, points);
			if ((flags & 2) != 0) shorts(dos, inheritPoints);
		}
	}

	/** Medicines taken: [kind][quality][0 taken, 1 limit]. */
	public static class Medicines implements NetData
	{
		private int flags;
		/**
		 * A jagged table of three levels, each prefixed by its own short length, so rows may
		 * differ in size.
		 */
		private byte[][][] table;
		public byte[][][] getTable() { return table; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0)
			{
				// Reads the outer, middle and inner lengths in turn. For 2 kinds of 3 qualities
				// with 2 bytes each, the block is 4 flag bytes and a 2-byte count, then 2 + 3 × (2
				// + 2) = 14 bytes per kind, 34 bytes in all.
				table = new byte[dis.readShort()][][];
				for (int i = 0; i < table.length; i++)
				{
					table[i] = new byte[dis.readShort()][];
					for (int j = 0; j < table[i].length; j++)
						dis.readFully(table[i][j] = new byte[dis.readShort()]);
				}
			}
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0)
			{
				// Mirrors read level by level; each length must stay within 0 to 32767, since
				// readShort is signed and a larger count would come back negative.
				dos.writeShort(table.length);
				for (byte[][] e : table)
				{
					dos.writeShort(e.length);
					for (byte[] f : e)
					{
						dos.writeShort(f.length);
						dos.write(f);
					}
				}
			}
		}
	}

	/**
	 * Reads a short count and then that many shorts, so {5, 7} takes 6 bytes: 2 for the count and
	 * 2 per element.
	 */
	static short[] shorts(DataInputStream dis) throws IOException
	{
		short[] r = new short[dis.readShort()];
		for (int i = 0; i < r.length; i++) r[i] = dis.readShort();
		return r;
	}

	/**
	 * Writes the layout the reader above expects; a null array throws NullPointerException, so a
	 * bit may be set only with its array in place.
	 */
	static void shorts(DataOutputStream dos, short[] a) throws IOException
	{
		dos.writeShort(a.length);
		for (short e : a) dos.writeShort(e);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// The flag word replaces the old mask, but fields whose bit is clear keep what this object
		// held before, so a reused instance mixes values from earlier reads.
		flags = dis.readLong();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) type = dis.readByte();
		// readUTF takes a 2-byte length and modified UTF-8, matching writeUTF in write.
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0) level = dis.readShort();
		if ((flags & 16) != 0) job = dis.readByte();
		if ((flags & 32) != 0) gender = dis.readShort();
		if ((flags & 64) != 0) targetId = dis.readInt();
		if ((flags & 128) != 0) accountId = dis.readInt();
		if ((flags & (1L << 8)) != 0) iconId = dis.readShort();
		if ((flags & (1L << 9)) != 0) animId = dis.readShort();
		if ((flags & (1L << 10)) != 0) x = dis.readShort();
		if ((flags & (1L << 11)) != 0) y = dis.readShort();
		if ((flags & (1L << 12)) != 0) exp = dis.readInt();
		if ((flags & (1L << 13)) != 0) maxExp = dis.readInt();
		if ((flags & (1L << 14)) != 0) power = dis.readFloat();
		if ((flags & (1L << 15)) != 0) speed = dis.readInt();
		if ((flags & (1L << 16)) != 0) attack = dis.readInt();
		if ((flags & (1L << 17)) != 0) attackBonus = dis.readInt();
		if ((flags & (1L << 18)) != 0) defense = dis.readInt();
		if ((flags & (1L << 19)) != 0) defenseBonus = dis.readInt();
		if ((flags & (1L << 20)) != 0) hp = dis.readInt();
		if ((flags & (1L << 21)) != 0) hpBonus = dis.readInt();
		if ((flags & (1L << 22)) != 0) maxHp = dis.readInt();
		if ((flags & (1L << 23)) != 0) baseScore = dis.readShort();
		if ((flags & (1L << 24)) != 0) scoreBonus = dis.readShort();
		if ((flags & (1L << 25)) != 0) skillValue = dis.readInt();
		if ((flags & (1L << 26)) != 0) title = dis.readUTF();
		if ((flags & (1L << 27)) != 0) slot = dis.readInt();
		if ((flags & (1L << 28)) != 0) useMoney = dis.readBoolean();
		if ((flags & (1L << 29)) != 0) description = dis.readUTF();
		if ((flags & (1L << 30)) != 0) stuntName = dis.readUTF();
		if ((flags & (1L << 31)) != 0) nameIndex = dis.readByte();
		if ((flags & (1L << 32)) != 0) duration = dis.readLong();
		if ((flags & (1L << 33)) != 0) jobFlags = dis.readInt();
		if ((flags & (1L << 34)) != 0)
		{
			// Train arrays use the same short-count layout as the shorts helper and are read
			// inline here.
			trainBase = new short[dis.readShort()];
			for (int i = 0; i < trainBase.length; i++)
				trainBase[i] = dis.readShort();
		}
		if ((flags & (1L << 35)) != 0)
		{
			trainAdd = new short[dis.readShort()];
			for (int i = 0; i < trainAdd.length; i++)
				trainAdd[i] = dis.readShort();
		}
		if ((flags & (1L << 36)) != 0) rank = dis.readInt();
		if ((flags & (1L << 37)) != 0) ranking = dis.readInt();
		if ((flags & (1L << 38)) != 0) score = dis.readInt();
		if ((flags & (1L << 39)) != 0) side = dis.readByte();
		if ((flags & (1L << 40)) != 0) wins = dis.readInt();
		if ((flags & (1L << 41)) != 0) role = dis.readByte();
		if ((flags & (1L << 42)) != 0)
		{
			// Each grid is a fresh ItemGrid that reads its own bytes, so the grid arrays are
			// rebuilt and never merged with earlier ones.
			equips = new ItemGrid[dis.readShort()];
			for (int i = 0; i < equips.length; i++)
				(equips[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1L << 43)) != 0)
		{
			fates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < fates.length; i++)
				(fates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1L << 44)) != 0)
		{
			extraGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < extraGrids.length; i++)
				(extraGrids[i] = new ItemGrid()).read(dis);
		}
		// Nested objects are created anew and read in bit order 45, 46, 47; each brings its own
		// flag word, which decides its inner fields.
		if ((flags & (1L << 45)) != 0) (skills = new ActorSkills()).read(dis);
		if ((flags & (1L << 46)) != 0) (learnInfo = new LearnInfo()).read(dis);
		if ((flags & (1L << 47)) != 0) (medicines = new Medicines()).read(dis);
		if ((flags & (1L << 48)) != 0) locked = dis.readBoolean();
		if ((flags & (1L << 49)) != 0) canRecall = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Output order must match read exactly, because a field sent out of order shifts every
		// later field for the reader.
		dos.writeLong(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeByte(type);
		// Null strings go out as empty ones so that a set bit always has data, and the reader then
		// gets "" rather than null; writeUTF throws UTFDataFormatException above 65535 encoded
		// bytes.
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0) dos.writeShort(level);
		if ((flags & 16) != 0) dos.writeByte(job);
		if ((flags & 32) != 0) dos.writeShort(gender);
		if ((flags & 64) != 0) dos.writeInt(targetId);
		if ((flags & 128) != 0) dos.writeInt(accountId);
		if ((flags & (1L << 8)) != 0) dos.writeShort(iconId);
		if ((flags & (1L << 9)) != 0) dos.writeShort(animId);
		if ((flags & (1L << 10)) != 0) dos.writeShort(x);
		if ((flags & (1L << 11)) != 0) dos.writeShort(y);
		if ((flags & (1L << 12)) != 0) dos.writeInt(exp);
		if ((flags & (1L << 13)) != 0) dos.writeInt(maxExp);
		if ((flags & (1L << 14)) != 0) dos.writeFloat(power);
		if ((flags & (1L << 15)) != 0) dos.writeInt(speed);
		if ((flags & (1L << 16)) != 0) dos.writeInt(attack);
		if ((flags & (1L << 17)) != 0) dos.writeInt(attackBonus);
		if ((flags & (1L << 18)) != 0) dos.writeInt(defense);
		if ((flags & (1L << 19)) != 0) dos.writeInt(defenseBonus);
		if ((flags & (1L << 20)) != 0) dos.writeInt(hp);
		if ((flags & (1L << 21)) != 0) dos.writeInt(hpBonus);
		if ((flags & (1L << 22)) != 0) dos.writeInt(maxHp);
		if ((flags & (1L << 23)) != 0) dos.writeShort(baseScore);
		if ((flags & (1L << 24)) != 0) dos.writeShort(scoreBonus);
		if ((flags & (1L << 25)) != 0) dos.writeInt(skillValue);
		if ((flags & (1L << 26)) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & (1L << 27)) != 0) dos.writeInt(slot);
		if ((flags & (1L << 28)) != 0) dos.writeBoolean(useMoney);
		if ((flags & (1L << 29)) != 0) dos.writeUTF(description == null ? "" : description);
		if ((flags & (1L << 30)) != 0) dos.writeUTF(stuntName == null ? "" : stuntName);
		if ((flags & (1L << 31)) != 0) dos.writeByte(nameIndex);
		if ((flags & (1L << 32)) != 0) dos.writeLong(duration);
		if ((flags & (1L << 33)) != 0) dos.writeInt(jobFlags);
		if ((flags & (1L << 34)) != 0)
		{
			// trainBase and trainAdd must be non-null when bits 34 and 35 are set, since their
			// lengths are read here.
			dos.writeShort(trainBase.length);
			for (short e : trainBase)
				dos.writeShort(e);
		}
		if ((flags & (1L << 35)) != 0)
		{
			dos.writeShort(trainAdd.length);
			for (short e : trainAdd)
				dos.writeShort(e);
		}
		if ((flags & (1L << 36)) != 0) dos.writeInt(rank);
		if ((flags & (1L << 37)) != 0) dos.writeInt(ranking);
		if ((flags & (1L << 38)) != 0) dos.writeInt(score);
		if ((flags & (1L << 39)) != 0) dos.writeByte(side);
		if ((flags & (1L << 40)) != 0) dos.writeInt(wins);
		if ((flags & (1L << 41)) != 0) dos.writeByte(role);
		if ((flags & (1L << 42)) != 0)
		{
			// Each grid writes itself after the count; a null array or element with its bit set
			// throws NullPointerException.
			dos.writeShort(equips.length);
			for (ItemGrid e : equips)
				e.write(dos);
		}
		if ((flags & (1L << 43)) != 0)
		{
			dos.writeShort(fates.length);
			for (ItemGrid e : fates)
				e.write(dos);
		}
		if ((flags & (1L << 44)) != 0)
		{
			dos.writeShort(extraGrids.length);
			for (ItemGrid e : extraGrids)
				e.write(dos);
		}
		// skills, learnInfo and medicines are written only through their own write, each starting
		// with its own flag word.
		if ((flags & (1L << 45)) != 0) skills.write(dos);
		if ((flags & (1L << 46)) != 0) learnInfo.write(dos);
		if ((flags & (1L << 47)) != 0) medicines.write(dos);
		if ((flags & (1L << 48)) != 0) dos.writeBoolean(locked);
		if ((flags & (1L << 49)) != 0) dos.writeBoolean(canRecall);
	}
}
