/*
 * Decodes a partial update for one hero: a flags word whose bits 1 through 1 << 24 each gate one
 * field, read and written in a fixed order from id to canRecall. Every field except id has a has*
 * method that tests its bit, so a consumer can tell a sent zero from an absent field. Getters on
 * absent fields return whatever the instance last held. The three ItemGrid arrays and the nested
 * ActorSkills decode themselves, so their layouts live in those classes.
 */
package proto.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;

/** Changed fields of one hero, inside AccountUpdate (8198); grids carry only the changed slots. */
public final class ActorUpdate implements NetData
{
	private int flags;
	private int id;
	private short level;
	private float power;
	private int attack;
	private int attackBonus;
	private int defense;
	private int defenseBonus;
	private int hp;
	private int hpBonus;
	private int maxHp;
	private int speed;
	private short baseScore;
	private short scoreBonus;
	private int skillValue;
	private String title;
	private String stuntName;
	private byte nameIndex;
	private int exp;
	private int maxExp;
	private ItemGrid[] equips;
	private ItemGrid[] fates;
	private ItemGrid[] extraGrids;
	private ActorSkills skills;
	private boolean locked;
	private boolean canRecall;

	/**
	 * id has no presence test; when bit 1 is clear, getId returns the previous value, which is 0
	 * on a fresh instance.
	 */
	public int getId() { return id; }
	public boolean hasLevel() { return (flags & 2) != 0; }
	public short getLevel() { return level; }
	public boolean hasPower() { return (flags & 4) != 0; }
	public float getPower() { return power; }
	public boolean hasAttack() { return (flags & 8) != 0; }
	public int getAttack() { return attack; }
	public boolean hasAttackBonus() { return (flags & 16) != 0; }
	public int getAttackBonus() { return attackBonus; }
	public boolean hasDefense() { return (flags & 32) != 0; }
	public int getDefense() { return defense; }
	public boolean hasDefenseBonus() { return (flags & 64) != 0; }
	public int getDefenseBonus() { return defenseBonus; }
	public boolean hasHp() { return (flags & 128) != 0; }
	public int getHp() { return hp; }
	public boolean hasHpBonus() { return (flags & (1 << 8)) != 0; }
	public int getHpBonus() { return hpBonus; }
	public boolean hasMaxHp() { return (flags & (1 << 9)) != 0; }
	public int getMaxHp() { return maxHp; }
	public boolean hasSpeed() { return (flags & (1 << 10)) != 0; }
	public int getSpeed() { return speed; }
	public boolean hasBaseScore() { return (flags & (1 << 11)) != 0; }
	public short getBaseScore() { return baseScore; }
	public boolean hasScoreBonus() { return (flags & (1 << 12)) != 0; }
	public short getScoreBonus() { return scoreBonus; }
	public boolean hasSkillValue() { return (flags & (1 << 13)) != 0; }
	public int getSkillValue() { return skillValue; }
	public boolean hasTitle() { return (flags & (1 << 14)) != 0; }
	public String getTitle() { return title; }
	public boolean hasStuntName() { return (flags & (1 << 15)) != 0; }
	public String getStuntName() { return stuntName; }
	public boolean hasNameIndex() { return (flags & (1 << 16)) != 0; }
	public byte getNameIndex() { return nameIndex; }
	public boolean hasExp() { return (flags & (1 << 17)) != 0; }
	public int getExp() { return exp; }
	public boolean hasMaxExp() { return (flags & (1 << 18)) != 0; }
	public int getMaxExp() { return maxExp; }
	public boolean hasEquips() { return (flags & (1 << 19)) != 0; }
	public ItemGrid[] getEquips() { return equips; }
	public boolean hasFates() { return (flags & (1 << 20)) != 0; }
	public ItemGrid[] getFates() { return fates; }
	public boolean hasExtraGrids() { return (flags & (1 << 21)) != 0; }
	public ItemGrid[] getExtraGrids() { return extraGrids; }
	public boolean hasSkills() { return (flags & (1 << 22)) != 0; }
	public ActorSkills getSkills() { return skills; }
	public boolean hasLocked() { return (flags & (1 << 23)) != 0; }
	public boolean isLocked() { return locked; }
	public boolean hasCanRecall() { return (flags & (1 << 24)) != 0; }
	public boolean canRecall() { return canRecall; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// read replaces the whole flags word, so the has* methods reflect this message only, while
		// fields with clear bits keep their old values.
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		// For flags 3 the stream holds the int flags, the int id and the short level, ten bytes in
		// all, and every other field is skipped.
		if ((flags & 2) != 0) level = dis.readShort();
		// Power is a 32-bit float; attack, defense, hp, their bonuses, maxHp and speed are 32-bit
		// ints, while the two scores below are shorts.
		if ((flags & 4) != 0) power = dis.readFloat();
		if ((flags & 8) != 0) attack = dis.readInt();
		if ((flags & 16) != 0) attackBonus = dis.readInt();
		if ((flags & 32) != 0) defense = dis.readInt();
		if ((flags & 64) != 0) defenseBonus = dis.readInt();
		if ((flags & 128) != 0) hp = dis.readInt();
		if ((flags & (1 << 8)) != 0) hpBonus = dis.readInt();
		if ((flags & (1 << 9)) != 0) maxHp = dis.readInt();
		if ((flags & (1 << 10)) != 0) speed = dis.readInt();
		if ((flags & (1 << 11)) != 0) baseScore = dis.readShort();
		if ((flags & (1 << 12)) != 0) scoreBonus = dis.readShort();
		if ((flags & (1 << 13)) != 0) skillValue = dis.readInt();
		// Title and stunt name are modified-UTF-8 strings with a two-byte length prefix, as
		// readUTF expects.
		if ((flags & (1 << 14)) != 0) title = dis.readUTF();
		if ((flags & (1 << 15)) != 0) stuntName = dis.readUTF();
		// nameIndex is a single signed byte.
		if ((flags & (1 << 16)) != 0) nameIndex = dis.readByte();
		if ((flags & (1 << 17)) != 0) exp = dis.readInt();
		if ((flags & (1 << 18)) != 0) maxExp = dis.readInt();
		// Each grid array carries its own signed 16-bit count. A count of 0 leaves an empty array,
		// which differs from a clear bit, since that leaves the previous array or null.
		if ((flags & (1 << 19)) != 0)
		{
			equips = new ItemGrid[dis.readShort()];
			for (int i = 0; i < equips.length; i++)
				(equips[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 20)) != 0)
		{
			fates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < fates.length; i++)
				(fates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 21)) != 0)
		{
			extraGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < extraGrids.length; i++)
				(extraGrids[i] = new ItemGrid()).read(dis);
		}
		// Skills decode through ActorSkills.read, which reads its own flags word, so this field
		// puts a second flags int into the stream.
		if ((flags & (1 << 22)) != 0) (skills = new ActorSkills()).read(dis);
		// locked and canRecall are single booleans, one byte each.
		if ((flags & (1 << 23)) != 0) locked = dis.readBoolean();
		// The last bit used is 1 << 24; higher bits are kept in flags but have no body, so they
		// round-trip as flag values only.
		if ((flags & (1 << 24)) != 0) canRecall = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeShort(level);
		if ((flags & 4) != 0) dos.writeFloat(power);
		if ((flags & 8) != 0) dos.writeInt(attack);
		if ((flags & 16) != 0) dos.writeInt(attackBonus);
		if ((flags & 32) != 0) dos.writeInt(defense);
		if ((flags & 64) != 0) dos.writeInt(defenseBonus);
		if ((flags & 128) != 0) dos.writeInt(hp);
		if ((flags & (1 << 8)) != 0) dos.writeInt(hpBonus);
		if ((flags & (1 << 9)) != 0) dos.writeInt(maxHp);
		if ((flags & (1 << 10)) != 0) dos.writeInt(speed);
		if ((flags & (1 << 11)) != 0) dos.writeShort(baseScore);
		if ((flags & (1 << 12)) != 0) dos.writeShort(scoreBonus);
		if ((flags & (1 << 13)) != 0) dos.writeInt(skillValue);
		// Null strings go out as empty strings, so writeUTF is never handed null.
		if ((flags & (1 << 14)) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & (1 << 15)) != 0) dos.writeUTF(stuntName == null ? "" : stuntName);
		if ((flags & (1 << 16)) != 0) dos.writeByte(nameIndex);
		if ((flags & (1 << 17)) != 0) dos.writeInt(exp);
		if ((flags & (1 << 18)) != 0) dos.writeInt(maxExp);
		// These blocks take the length directly, so each grid array, and skills below, must be
		// non-null whenever its bit is set.
		if ((flags & (1 << 19)) != 0)
		{
			dos.writeShort(equips.length);
			for (ItemGrid e : equips)
				e.write(dos);
		}
		if ((flags & (1 << 20)) != 0)
		{
			dos.writeShort(fates.length);
			for (ItemGrid e : fates)
				e.write(dos);
		}
		if ((flags & (1 << 21)) != 0)
		{
			dos.writeShort(extraGrids.length);
			for (ItemGrid e : extraGrids)
				e.write(dos);
		}
		// ActorSkills writes its own flags and levels, mirroring the nested read above.
		if ((flags & (1 << 22)) != 0) skills.write(dos);
		if ((flags & (1 << 23)) != 0) dos.writeBoolean(locked);
		if ((flags & (1 << 24)) != 0) dos.writeBoolean(canRecall);
	}
}
