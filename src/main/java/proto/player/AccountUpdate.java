/*
 * Decodes a partial account record: bits 0 to 23 of a flags word select, in field order, which of
 * 24 fields follow. Scalars are single reads. Arrays are framed with a signed short count, and
 * nested types such as ItemGrid, ActorUpdate, ExtraInfo, ItemOp and CombatLevel read their own
 * encodings. The has-methods let a consumer apply only the fields present. There are no setters,
 * so bits come only from read, and write reproduces the same layout from them.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.ItemGrid;
import proto.actor.ActorUpdate;

/** Changed account fields (8198); grids carry only the changed slots, medicineCount is {row, col, value}. */
public final class AccountUpdate implements NetData
{
	/**
	 * Bit n of the mask selects the n-th field below, from gameMoney at bit 0 (value 1) to count
	 * at bit 23 (value 8388608). Reordering fields or bits changes the wire layout.
	 */
	private int flags;
	private int gameMoney;
	private int realMoney;
	private int prestige;
	private int honor;
	private int level;
	private int ranking;
	/**
	 * Each row is its own short-counted byte array, so rows can differ in length.
	 */
	private byte[][] deploys;
	private byte unlockedSlots;
	private byte selCombat;
	private byte[] deployTypes;
	private ItemGrid[] storeGrids;
	private ItemGrid[] bagGrids;
	private ItemGrid[] itemGrids;
	private ItemGrid[] bagFates;
	private ActorUpdate[] actorUpdates;
	private int guildId;
	private byte vipLevel;
	private short[] medicineCount;
	private ExtraInfo extraInfo;
	private short vigour;
	private ItemOp actorOp;
	private CombatLevel[] combatLevels;
	private String guildName;
	private short count;

	public boolean hasGameMoney() { return (flags & 1) != 0; }
	public int getGameMoney() { return gameMoney; }
	public boolean hasRealMoney() { return (flags & 2) != 0; }
	public int getRealMoney() { return realMoney; }
	public boolean hasPrestige() { return (flags & 4) != 0; }
	public int getPrestige() { return prestige; }
	public boolean hasHonor() { return (flags & 8) != 0; }
	public int getHonor() { return honor; }
	public boolean hasLevel() { return (flags & 16) != 0; }
	public int getLevel() { return level; }
	public boolean hasRanking() { return (flags & 32) != 0; }
	public int getRanking() { return ranking; }
	public boolean hasDeploys() { return (flags & 64) != 0; }
	public byte[][] getDeploys() { return deploys; }
	public boolean hasUnlockedSlots() { return (flags & 128) != 0; }
	public byte getUnlockedSlots() { return unlockedSlots; }
	/**
	 * From bit 8 on, the masks are written as shifts; 1 << 8 is 256, continuing the doubling of
	 * the literals above.
	 */
	public boolean hasSelCombat() { return (flags & (1 << 8)) != 0; }
	public byte getSelCombat() { return selCombat; }
	public boolean hasDeployTypes() { return (flags & (1 << 9)) != 0; }
	public byte[] getDeployTypes() { return deployTypes; }
	public boolean hasStoreGrids() { return (flags & (1 << 10)) != 0; }
	public ItemGrid[] getStoreGrids() { return storeGrids; }
	public boolean hasBagGrids() { return (flags & (1 << 11)) != 0; }
	public ItemGrid[] getBagGrids() { return bagGrids; }
	public boolean hasItemGrids() { return (flags & (1 << 12)) != 0; }
	public ItemGrid[] getItemGrids() { return itemGrids; }
	public boolean hasBagFates() { return (flags & (1 << 13)) != 0; }
	public ItemGrid[] getBagFates() { return bagFates; }
	public boolean hasActorUpdates() { return (flags & (1 << 14)) != 0; }
	public ActorUpdate[] getActorUpdates() { return actorUpdates; }
	public boolean hasGuildId() { return (flags & (1 << 15)) != 0; }
	public int getGuildId() { return guildId; }
	public boolean hasVipLevel() { return (flags & (1 << 16)) != 0; }
	public byte getVipLevel() { return vipLevel; }
	public boolean hasMedicineCount() { return (flags & (1 << 17)) != 0; }
	public short[] getMedicineCount() { return medicineCount; }
	public boolean hasExtraInfo() { return (flags & (1 << 18)) != 0; }
	public ExtraInfo getExtraInfo() { return extraInfo; }
	public boolean hasVigour() { return (flags & (1 << 19)) != 0; }
	public short getVigour() { return vigour; }
	public boolean hasActorOp() { return (flags & (1 << 20)) != 0; }
	public ItemOp getActorOp() { return actorOp; }
	public boolean hasCombatLevels() { return (flags & (1 << 21)) != 0; }
	public CombatLevel[] getCombatLevels() { return combatLevels; }
	public boolean hasGuildName() { return (flags & (1 << 22)) != 0; }
	public String getGuildName() { return guildName; }
	public boolean hasCount() { return (flags & (1 << 23)) != 0; }
	public short getCount() { return count; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// read replaces the mask. Fields whose bits are clear keep whatever an earlier read of
		// this object left.
		flags = dis.readInt();
		if ((flags & 1) != 0) gameMoney = dis.readInt();
		if ((flags & 2) != 0) realMoney = dis.readInt();
		if ((flags & 4) != 0) prestige = dis.readInt();
		if ((flags & 8) != 0) honor = dis.readInt();
		if ((flags & 16) != 0) level = dis.readInt();
		if ((flags & 32) != 0) ranking = dis.readInt();
		if ((flags & 64) != 0)
		{
			// Example: an outer count of 2 with inner counts of 3 and 1 consumes 2 + (2 + 3) + (2
			// + 1) = 10 bytes after the mask.
			deploys = new byte[dis.readShort()][];
			for (int i = 0; i < deploys.length; i++)
			{
				deploys[i] = new byte[dis.readShort()];
				for (int j = 0; j < deploys[i].length; j++)
					deploys[i][j] = dis.readByte();
			}
		}
		if ((flags & 128) != 0) unlockedSlots = dis.readByte();
		if ((flags & (1 << 8)) != 0) selCombat = dis.readByte();
		if ((flags & (1 << 9)) != 0)
		{
			deployTypes = new byte[dis.readShort()];
			for (int i = 0; i < deployTypes.length; i++)
				deployTypes[i] = dis.readByte();
		}
		if ((flags & (1 << 10)) != 0)
		{
			// Each grid, actor update and combat level is a fresh object reading its own encoding.
			// A count of zero gives an empty array.
			storeGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < storeGrids.length; i++)
				(storeGrids[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 11)) != 0)
		{
			bagGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < bagGrids.length; i++)
				(bagGrids[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 12)) != 0)
		{
			itemGrids = new ItemGrid[dis.readShort()];
			for (int i = 0; i < itemGrids.length; i++)
				(itemGrids[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 13)) != 0)
		{
			bagFates = new ItemGrid[dis.readShort()];
			for (int i = 0; i < bagFates.length; i++)
				(bagFates[i] = new ItemGrid()).read(dis);
		}
		if ((flags & (1 << 14)) != 0)
		{
			actorUpdates = new ActorUpdate[dis.readShort()];
			for (int i = 0; i < actorUpdates.length; i++)
				(actorUpdates[i] = new ActorUpdate()).read(dis);
		}
		if ((flags & (1 << 15)) != 0) guildId = dis.readInt();
		if ((flags & (1 << 16)) != 0) vipLevel = dis.readByte();
		if ((flags & (1 << 17)) != 0)
		{
			// Counts are signed shorts, so any list here is limited to 32767 entries on read. The
			// length comes from the stream, not from a fixed size.
			medicineCount = new short[dis.readShort()];
			for (int i = 0; i < medicineCount.length; i++)
				medicineCount[i] = dis.readShort();
		}
		// ExtraInfo and ItemOp are single nested objects with no count prefix. Each consumes what
		// its own read expects, and the next field starts right after.
		if ((flags & (1 << 18)) != 0) (extraInfo = new ExtraInfo()).read(dis);
		if ((flags & (1 << 19)) != 0) vigour = dis.readShort();
		if ((flags & (1 << 20)) != 0) (actorOp = new ItemOp()).read(dis);
		if ((flags & (1 << 21)) != 0)
		{
			combatLevels = new CombatLevel[dis.readShort()];
			for (int i = 0; i < combatLevels.length; i++)
				(combatLevels[i] = new CombatLevel()).read(dis);
		}
		if ((flags & (1 << 22)) != 0) guildName = dis.readUTF();
		if ((flags & (1 << 23)) != 0) count = dis.readShort();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// write walks the same bits in the same order as read, so a written update decodes back to
		// the same fields.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(gameMoney);
		if ((flags & 2) != 0) dos.writeInt(realMoney);
		if ((flags & 4) != 0) dos.writeInt(prestige);
		if ((flags & 8) != 0) dos.writeInt(honor);
		if ((flags & 16) != 0) dos.writeInt(level);
		if ((flags & 32) != 0) dos.writeInt(ranking);
		if ((flags & 64) != 0)
		{
			// Array fields are written without null checks, so each set array bit needs a non-null
			// array. The state after read meets this, because read allocates every array whose bit
			// is set.
			dos.writeShort(deploys.length);
			for (byte[] e : deploys)
			{
				dos.writeShort(e.length);
				for (byte f : e)
					dos.writeByte(f);
			}
		}
		if ((flags & 128) != 0) dos.writeByte(unlockedSlots);
		if ((flags & (1 << 8)) != 0) dos.writeByte(selCombat);
		if ((flags & (1 << 9)) != 0)
		{
			dos.writeShort(deployTypes.length);
			for (byte e : deployTypes)
				dos.writeByte(e);
		}
		if ((flags & (1 << 10)) != 0)
		{
			dos.writeShort(storeGrids.length);
			for (ItemGrid e : storeGrids)
				e.write(dos);
		}
		if ((flags & (1 << 11)) != 0)
		{
			dos.writeShort(bagGrids.length);
			for (ItemGrid e : bagGrids)
				e.write(dos);
		}
		if ((flags & (1 << 12)) != 0)
		{
			dos.writeShort(itemGrids.length);
			for (ItemGrid e : itemGrids)
				e.write(dos);
		}
		if ((flags & (1 << 13)) != 0)
		{
			dos.writeShort(bagFates.length);
			for (ItemGrid e : bagFates)
				e.write(dos);
		}
		if ((flags & (1 << 14)) != 0)
		{
			dos.writeShort(actorUpdates.length);
			for (ActorUpdate e : actorUpdates)
				e.write(dos);
		}
		if ((flags & (1 << 15)) != 0) dos.writeInt(guildId);
		if ((flags & (1 << 16)) != 0) dos.writeByte(vipLevel);
		if ((flags & (1 << 17)) != 0)
		{
			dos.writeShort(medicineCount.length);
			for (short e : medicineCount)
				dos.writeShort(e);
		}
		// extraInfo and actorOp likewise must be present when bits 18 and 20 are set.
		if ((flags & (1 << 18)) != 0) extraInfo.write(dos);
		if ((flags & (1 << 19)) != 0) dos.writeShort(vigour);
		if ((flags & (1 << 20)) != 0) actorOp.write(dos);
		if ((flags & (1 << 21)) != 0)
		{
			dos.writeShort(combatLevels.length);
			for (CombatLevel e : combatLevels)
				e.write(dos);
		}
		// Only the guild name has a null fallback, and it is sent as an empty string.
		if ((flags & (1 << 22)) != 0) dos.writeUTF(guildName == null ? "" : guildName);
		if ((flags & (1 << 23)) != 0) dos.writeShort(count);
	}
}
