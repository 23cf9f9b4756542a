/*
 * Holds the player's account as a long mask followed by up to forty optional fields in bit order 0
 * through 39, from plain numbers to nested lists of heroes, item grids, skills and map points.
 * Each setter stores a value and sets its bit, so write sends exactly the fields read or set
 * since. Getters for fields without a setter show only what the stream gave. getActors(int),
 * getActorInfo and findActor search the deploys and actors arrays, so those fields must be
 * present.
 */
package model.actor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;
import model.item.SkillEntry;
import data.account.MapPoint;
import proto.player.CombatLevel;
import proto.player.ExtraInfo;

/** The player's account: money, heroes, grids, formations. More than 32 fields, so the flags are a long. */
public final class AccountActor implements NetData
{
	/**
	 * A long because the field bits run from 0 to 39, past the 32 bits an int holds.
	 */
	private long flags;
	private int id;
	private int level;
	private int gameMoney;
	private int realMoney;
	private int prestige;
	private int honor;
	private int ranking;
	private short vigour;
	private byte vipLevel;
	private short count;
	private int guildId;
	/**
	 * One byte array per formation; each cell holds an index into actors, or a negative value for
	 * an empty cell.
	 */
	private byte[][] deploys;
	private byte[] deployTypes;
	private ActorInfo[] actors;
	private ItemGrid[] bagGrids;
	private ItemGrid[] storeGrids;
	private byte selCombat;
	private ItemGrid[] bagFates;
	private ItemGrid[] itemGrids;
	private String guildName;
	private byte unlockedSlots;
	private String title;
	private int titleId;
	private int rank;
	private int score;
	private int teamSize;
	private int mopUpCount;
	private int actorLimit;
	private int extraCount;
	private byte tradeRight;
	private byte state;
	private int fightPower;
	private float fatePower;
	private byte syncType;
	/**
	 * A ragged two-level array: a short outer count, then for each row its own short count of
	 * shorts.
	 */
	private short[][] medicineCounts;
	private Skill[] skills;
	private SkillEntry[] trainCosts;
	private MapPoint[] mapPoints;
	private CombatLevel[] combatLevels;
	private ExtraInfo[] extraInfos;

	public int getId() { return id; }
	public void setId(int v) { id = v; flags |= 1; }
	public int getLevel() { return level; }
	public void setLevel(int v) { level = v; flags |= 2; }
	public int getGameMoney() { return gameMoney; }
	public void setGameMoney(int v) { gameMoney = v; flags |= 4; }
	public int getRealMoney() { return realMoney; }
	public void setRealMoney(int v) { realMoney = v; flags |= 8; }
	public int getPrestige() { return prestige; }
	public void setPrestige(int v) { prestige = v; flags |= 16; }
	public int getHonor() { return honor; }
	public void setHonor(int v) { honor = v; flags |= 32; }
	public int getRanking() { return ranking; }
	public void setRanking(int v) { ranking = v; flags |= 64; }
	public short getVigour() { return vigour; }
	public void setVigour(short v) { vigour = v; flags |= 128; }
	public byte getVipLevel() { return vipLevel; }
	/**
	 * Bits 0 to 7 use plain int literals; from here on, the shift form names the bit number
	 * directly.
	 */
	public void setVipLevel(byte v) { vipLevel = v; flags |= (1L << 8); }
	public short getCount() { return count; }
	public void setCount(short v) { count = v; flags |= (1L << 9); }
	public int getGuildId() { return guildId; }
	public void setGuildId(int v) { guildId = v; flags |= (1L << 10); }
	public byte[][] getDeploys() { return deploys; }
	public void setDeploys(byte[][] v) { deploys = v; flags |= (1L << 11); }
	public byte[] getDeployTypes() { return deployTypes; }
	public void setDeployTypes(byte[] v) { deployTypes = v; flags |= (1L << 12); }
	public ActorInfo[] getActors() { return actors; }
	public void setActors(ActorInfo[] v) { actors = v; flags |= (1L << 13); }
	public ItemGrid[] getBagGrids() { return bagGrids; }
	public void setBagGrids(ItemGrid[] v) { bagGrids = v; flags |= (1L << 14); }
	public ItemGrid[] getStoreGrids() { return storeGrids; }
	public void setStoreGrids(ItemGrid[] v) { storeGrids = v; flags |= (1L << 15); }
	public byte getSelCombat() { return selCombat; }
	public void setSelCombat(byte v) { selCombat = v; flags |= (1L << 16); }
	public ItemGrid[] getBagFates() { return bagFates; }
	public void setBagFates(ItemGrid[] v) { bagFates = v; flags |= (1L << 17); }
	public ItemGrid[] getItemGrids() { return itemGrids; }
	public void setItemGrids(ItemGrid[] v) { itemGrids = v; flags |= (1L << 18); }
	public String getGuildName() { return guildName; }
	public void setGuildName(String v) { guildName = v; flags |= (1L << 19); }
	public byte getUnlockedSlots() { return unlockedSlots; }
	public void setUnlockedSlots(byte v) { unlockedSlots = v; flags |= (1L << 20); }
	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; flags |= (1L << 21); }
	public int getTitleId() { return titleId; }
	/**
	 * titleId through extraCount (bits 22 to 28) and state, fightPower, fatePower and syncType
	 * (bits 30 to 33) have no setters. Only read sets their values, and addFlag can only mark them
	 * for write.
	 */
	public int getRank() { return rank; }
	public int getScore() { return score; }
	public int getTeamSize() { return teamSize; }
	public int getMopUpCount() { return mopUpCount; }
	public int getActorLimit() { return actorLimit; }
	public int getExtraCount() { return extraCount; }
	public byte getTradeRight() { return tradeRight; }
	public void setTradeRight(byte v) { tradeRight = v; flags |= (1L << 29); }
	public byte getState() { return state; }
	public int getFightPower() { return fightPower; }
	public float getFatePower() { return fatePower; }
	public byte getSyncType() { return syncType; }
	public short[][] getMedicineCounts() { return medicineCounts; }
	public void setMedicineCounts(short[][] v) { medicineCounts = v; flags |= (1L << 34); }
	public Skill[] getSkills() { return skills; }
	public void setSkills(Skill[] v) { skills = v; flags |= (1L << 35); }
	public SkillEntry[] getTrainCosts() { return trainCosts; }
	public void setTrainCosts(SkillEntry[] v) { trainCosts = v; flags |= (1L << 36); }
	public MapPoint[] getMapPoints() { return mapPoints; }
	public void setMapPoints(MapPoint[] v) { mapPoints = v; flags |= (1L << 37); }
	public CombatLevel[] getCombatLevels() { return combatLevels; }
	public void setCombatLevels(CombatLevel[] v) { combatLevels = v; flags |= (1L << 38); }
	public ExtraInfo[] getExtraInfos() { return extraInfos; }
	public void setExtraInfos(ExtraInfo[] v) { extraInfos = v; flags |= (1L << 39); }

	/**
	 * Counts heroes in the actors array and gives 0 instead of throwing when actors never arrived.
	 */
	public int getRoleCount() { return actors == null ? 0 : actors.length; }

	/**
	 * Marks a bit without changing any value. The int is masked with 0xFFFFFFFFL, so bit 31 stays
	 * bit 31 and does not sign-extend into bits 32 to 63: addFlag(1 << 31) sets only 0x80000000L.
	 * Bits 32 and above cannot be reached this way.
	 */
	public void addFlag(int bit) { flags |= (bit & 0xFFFFFFFFL); }

	/** The heroes placed in formation i, in cell order (cells hold hero indexes, below 0 = empty). */
	public ActorInfo[] getActors(int i)
	{
		// Two passes: the first counts the non-empty cells to size the result exactly, and the
		// second fills it. For cells {2, -1, 0}, n is 2 and the result is {actors[2], actors[0]}.
		int n = 0;
		for (byte c : deploys[i])
			if (c >= 0) n++;
		ActorInfo[] r = new ActorInfo[n];
		n = 0;
		for (byte c : deploys[i])
			if (c >= 0) r[n++] = actors[c];
		return r;
	}

	/** The first hero of the given type, or null. */
	public ActorInfo getActorInfo(int type)
	{
		// A linear scan in array order, so when several heroes share a type the lowest index wins.
		// actors must not be null.
		for (ActorInfo a : actors)
			if (a.getType() == type) return a;
		return null;
	}

	/** The hero with the given id, or null. */
	public ActorInfo findActor(int id)
	{
		// The same scan by id; with duplicate ids, the first match is returned.
		for (ActorInfo a : actors)
			if (a.getId() == id) return a;
		return null;
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// readLong takes eight bytes, where the other types here read a four-byte int mask.
		flags = dis.readLong();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) level = dis.readInt();
		if ((flags & 4) != 0) gameMoney = dis.readInt();
		if ((flags & 8) != 0) realMoney = dis.readInt();
		if ((flags & 16) != 0) prestige = dis.readInt();
		if ((flags & 32) != 0) honor = dis.readInt();
		if ((flags & 64) != 0) ranking = dis.readInt();
		if ((flags & 128) != 0) vigour = dis.readShort();
		if ((flags & (1L << 8)) != 0) vipLevel = dis.readByte();
		if ((flags & (1L << 9)) != 0) count = dis.readShort();
		if ((flags & (1L << 10)) != 0) guildId = dis.readInt();
		// Formations: a short count of rows, then for each row a short length and that many bytes.
		if ((flags & (1L << 11)) != 0)
		{
			deploys = new byte[dis.readShort()][];
			for (int i = 0; i < deploys.length; i++)
			{
				deploys[i] = new byte[dis.readShort()];
				for (int j = 0; j < deploys[i].length; j++)
					deploys[i][j] = dis.readByte();
			}
		}
		if ((flags & (1L << 12)) != 0)
		{
			deployTypes = new byte[dis.readShort()];
			for (int i = 0; i < deployTypes.length; i++)
				deployTypes[i] = dis.readByte();
		}
		if ((flags & (1L << 13)) != 0)
		{
			// Each (x = new T()).read(dis) stores the element and reads it in one step, so every
			// array entry is a new object.
			actors = new ActorInfo[dis.readShort()];
			for (int i = 0; i < actors.length; i++)
				(actors[i] = new ActorInfo()).read(dis);
		}
		if ((flags & (1L << 14)) != 0)
		{
			bagGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < bagGrids.length; i++)
				(bagGrids[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1L << 15)) != 0)
		{
			storeGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < storeGrids.length; i++)
				(storeGrids[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1L << 16)) != 0) selCombat = dis.readByte();
		if ((flags & (1L << 17)) != 0)
		{
			bagFates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < bagFates.length; i++)
				(bagFates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1L << 18)) != 0)
		{
			itemGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < itemGrids.length; i++)
				(itemGrids[i] = new ItemGrid()).read(dis);
		}
		// guildName and title are modified-UTF-8 strings; write sends null as an empty string.
		if ((flags & (1L << 19)) != 0) guildName = dis.readUTF();
		if ((flags & (1L << 20)) != 0) unlockedSlots = dis.readByte();
		if ((flags & (1L << 21)) != 0) title = dis.readUTF();
		if ((flags & (1L << 22)) != 0) titleId = dis.readInt();
		if ((flags & (1L << 23)) != 0) rank = dis.readInt();
		if ((flags & (1L << 24)) != 0) score = dis.readInt();
		if ((flags & (1L << 25)) != 0) teamSize = dis.readInt();
		if ((flags & (1L << 26)) != 0) mopUpCount = dis.readInt();
		if ((flags & (1L << 27)) != 0) actorLimit = dis.readInt();
		if ((flags & (1L << 28)) != 0) extraCount = dis.readInt();
		if ((flags & (1L << 29)) != 0) tradeRight = dis.readByte();
		if ((flags & (1L << 30)) != 0) state = dis.readByte();
		// Bit 31 is tested as 1L << 31. The int form 1 << 31 is negative and, once widened to
		// long, would also match bits 32 to 63.
		if ((flags & (1L << 31)) != 0) fightPower = dis.readInt();
		// fatePower is the only float; readFloat reads it as four bytes in IEEE 754 form.
		if ((flags & (1L << 32)) != 0) fatePower = dis.readFloat();
		if ((flags & (1L << 33)) != 0) syncType = dis.readByte();
		if ((flags & (1L << 34)) != 0)
		{
			// The same ragged layout as deploys, but with short cells.
			medicineCounts = new short[dis.readShort()][];
			for (int i = 0; i < medicineCounts.length; i++)
			{
				medicineCounts[i] = new short[dis.readShort()];
				for (int j = 0; j < medicineCounts[i].length; j++)
					medicineCounts[i][j] = dis.readShort();
			}
		}
		if ((flags & (1L << 35)) != 0)
		{
			skills = new Skill[dis.readShort()];
			for (int i = 0; i < skills.length; i++)
				(skills[i] = new Skill()).read(dis);
		}
		if ((flags & (1L << 36)) != 0)
		{
			trainCosts = new SkillEntry[dis.readShort()];
			for (int i = 0; i < trainCosts.length; i++)
				(trainCosts[i] = new SkillEntry()).read(dis);
		}
		if ((flags & (1L << 37)) != 0)
		{
			mapPoints = new MapPoint[dis.readShort()];
			for (int i = 0; i < mapPoints.length; i++)
				(mapPoints[i] = new MapPoint()).read(dis);
		}
		if ((flags & (1L << 38)) != 0)
		{
			combatLevels = new CombatLevel[dis.readShort()];
			for (int i = 0; i < combatLevels.length; i++)
				(combatLevels[i] = new CombatLevel()).read(dis);
		}
		if ((flags & (1L << 39)) != 0)
		{
			extraInfos = new ExtraInfo[dis.readShort()];
			for (int i = 0; i < extraInfos.length; i++)
				(extraInfos[i] = new ExtraInfo()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// write mirrors read bit by bit. A new field must be added to both at the same position,
		// or the stream goes out of alignment.
		dos.writeLong(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeInt(level);
		if ((flags & 4) != 0) dos.writeInt(gameMoney);
		if ((flags & 8) != 0) dos.writeInt(realMoney);
		if ((flags & 16) != 0) dos.writeInt(prestige);
		if ((flags & 32) != 0) dos.writeInt(honor);
		if ((flags & 64) != 0) dos.writeInt(ranking);
		if ((flags & 128) != 0) dos.writeShort(vigour);
		if ((flags & (1L << 8)) != 0) dos.writeByte(vipLevel);
		if ((flags & (1L << 9)) != 0) dos.writeShort(count);
		if ((flags & (1L << 10)) != 0) dos.writeInt(guildId);
		if ((flags & (1L << 11)) != 0)
		{
			// Unlike the string fields, the array fields have no null fallback, so each bit set
			// here needs its array present. A setter given null still sets the bit.
			dos.writeShort(deploys.length);
			for (byte[] e : deploys)
			{
				dos.writeShort(e.length);
				for (byte f : e)
					dos.writeByte(f);
			}
		}
		if ((flags & (1L << 12)) != 0)
		{
			dos.writeShort(deployTypes.length);
			for (byte e : deployTypes)
				dos.writeByte(e);
		}
		if ((flags & (1L << 13)) != 0)
		{
			dos.writeShort(actors.length);
			for (ActorInfo e : actors)
				e.write(dos);
		}
		if ((flags & (1L << 14)) != 0)
		{
			dos.writeShort(bagGrids.length);
			for (ItemGrid e : bagGrids)
				e.write(dos);
		}
		if ((flags & (1L << 15)) != 0)
		{
			dos.writeShort(storeGrids.length);
			for (ItemGrid e : storeGrids)
				e.write(dos);
		}
		if ((flags & (1L << 16)) != 0) dos.writeByte(selCombat);
		if ((flags & (1L << 17)) != 0)
		{
			dos.writeShort(bagFates.length);
			for (ItemGrid e : bagFates)
				e.write(dos);
		}
		if ((flags & (1L << 18)) != 0)
		{
			dos.writeShort(itemGrids.length);
			for (ItemGrid e : itemGrids)
				e.write(dos);
		}
		// writeUTF throws NullPointerException on null, so a missing guild name or title is sent
		// as an empty string.
		if ((flags & (1L << 19)) != 0) dos.writeUTF(guildName == null ? "" : guildName);
		if ((flags & (1L << 20)) != 0) dos.writeByte(unlockedSlots);
		if ((flags & (1L << 21)) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & (1L << 22)) != 0) dos.writeInt(titleId);
		if ((flags & (1L << 23)) != 0) dos.writeInt(rank);
		if ((flags & (1L << 24)) != 0) dos.writeInt(score);
		if ((flags & (1L << 25)) != 0) dos.writeInt(teamSize);
		if ((flags & (1L << 26)) != 0) dos.writeInt(mopUpCount);
		if ((flags & (1L << 27)) != 0) dos.writeInt(actorLimit);
		if ((flags & (1L << 28)) != 0) dos.writeInt(extraCount);
		if ((flags & (1L << 29)) != 0) dos.writeByte(tradeRight);
		if ((flags & (1L << 30)) != 0) dos.writeByte(state);
		if ((flags & (1L << 31)) != 0) dos.writeInt(fightPower);
		// writeFloat writes the float's raw int bits, so read gets the same value back.
		if ((flags & (1L << 32)) != 0) dos.writeFloat(fatePower);
		if ((flags & (1L << 33)) != 0) dos.writeByte(syncType);
		if ((flags & (1L << 34)) != 0)
		{
			// Each row writes its own length, so rows may differ in size.
			dos.writeShort(medicineCounts.length);
			for (short[] e : medicineCounts)
			{
				dos.writeShort(e.length);
				for (short f : e)
					dos.writeShort(f);
			}
		}
		if ((flags & (1L << 35)) != 0)
		{
			dos.writeShort(skills.length);
			for (Skill e : skills)
				e.write(dos);
		}
		if ((flags & (1L << 36)) != 0)
		{
			dos.writeShort(trainCosts.length);
			for (SkillEntry e : trainCosts)
				e.write(dos);
		}
		if ((flags & (1L << 37)) != 0)
		{
			dos.writeShort(mapPoints.length);
			for (MapPoint e : mapPoints)
				e.write(dos);
		}
		if ((flags & (1L << 38)) != 0)
		{
			dos.writeShort(combatLevels.length);
			for (CombatLevel e : combatLevels)
				e.write(dos);
		}
		// Bit 39 is the last field, and both read and write end with it.
		if ((flags & (1L << 39)) != 0)
		{
			dos.writeShort(extraInfos.length);
			for (ExtraInfo e : extraInfos)
				e.write(dos);
		}
	}
}
