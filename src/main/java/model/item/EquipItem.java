/*
 * Describes an item as a presence int using bits 1 through 1<<15, followed by the fields it marks.
 * Four of those fields are nested records with their own flags: template, price, attributes and
 * compose recipe. ComposeRecipe lists further EquipItems as materials, so read() and write() can
 * recurse item inside item. For a request the caller clears the word with reset() and marks fields
 * through setId(), setChoice() or addFlag(), after which write() emits only those. The quality
 * colour tables are built once at class load.
 */
package model.item;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.map.JumpTarget;

/** An item instance: equipment, fate or goods. */
public final class EquipItem implements NetData
{
	/**
	 * One bit per field in declaration order from id (1) to spriteId (1<<15); fields appear on the
	 * wire in this bit order.
	 */
	private int flags;
	private long id;
	private int type;
	private String name;
	private byte quality;
	private byte choice;
	private short iconId;
	private int level;
	private int count;
	private byte num;
	/**
	 * The item's own flags value, received under bit 1<<9; getFlags() returns this field, not the
	 * presence word.
	 */
	private int itemFlags;
	private ItemTemplate template;
	private int composeKey;
	private SkillEntry price;
	private Attributes attributes;
	private ComposeRecipe composeRecipe;
	private int spriteId;

	public long getId() { return id; }
	public void setId(long v) { id = v; flags |= 1; }
	public int getType() { return type; }
	public String getName() { return name; }
	public byte getQuality() { return quality; }
	public void setChoice(byte v) { choice = v; flags |= 16; }
	public short getIconId() { return iconId; }
	public int getLevel() { return level; }
	public int getCount() { return count; }
	public byte getNum() { return num; }
	public int getFlags() { return itemFlags; }
	public ItemTemplate getTemplate() { return template; }
	public int getComposeKey() { return composeKey; }
	public SkillEntry getPrice() { return price; }
	public Attributes getAttributes() { return attributes; }
	public ComposeRecipe getComposeRecipe() { return composeRecipe; }
	public int getSpriteId() { return spriteId; }

	/** Colours by quality: ARGB ints, and the same colours as hex text for rich text. */
	public static final int[] QUALITY_COLORS = { 0xFFFFFFFF, 0xFF00FF00, 0xFF00A2FF, 0xFFC800FF, 0xFFFF9600, 0xFFFF0000, 0xFFFFFF00 };
	/**
	 * Holds one hex text per colour at the same index as QUALITY_COLORS, so both tables cover
	 * qualities 0 to 6.
	 */
	public static final String[] QUALITY_COLOR_CODES = new String[QUALITY_COLORS.length];
	static
	{
		// toHexString gives lower-case digits with no prefix, so 0xFF00FF00 becomes "ff00ff00" and
		// then "FF00FF00". All seven values have the top byte set, so each text is eight digits.
		for (int i = 0; i < QUALITY_COLORS.length; i++)
			QUALITY_COLOR_CODES[i] = Integer.toHexString(QUALITY_COLORS[i]).toUpperCase();
	}

	/** Clears the flags before a request sets its own fields. */
	public void reset() { flags = 0; }
	/**
	 * Marks a field for write() without changing its value, so after reset() a call of addFlag(2)
	 * sends the type left over from the last read.
	 */
	public void addFlag(int bit) { flags |= bit; }

	/** Fate attributes. */
	public static class Attributes implements NetData
	{
		/**
		 * Presence bits are 1 score, 2 rank, 4 attack type, 8 attack bonus, 16 defence type and 32
		 * defence bonus.
		 */
		private int flags, score, rank, atkBonus, defBonus;
		private byte atkType, defType;
		public int getScore() { return score; }
		public int getRank() { return rank; }
		public byte getAtkType() { return atkType; }
		public int getAtkBonus() { return atkBonus; }
		public byte getDefType() { return defType; }
		public int getDefBonus() { return defBonus; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0) score = dis.readInt();
			if ((flags & 2) != 0) rank = dis.readInt();
			if ((flags & 4) != 0) atkType = dis.readByte();
			if ((flags & 8) != 0) atkBonus = dis.readInt();
			if ((flags & 16) != 0) defType = dis.readByte();
			if ((flags & 32) != 0) defBonus = dis.readInt();
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0) dos.writeInt(score);
			if ((flags & 2) != 0) dos.writeInt(rank);
			if ((flags & 4) != 0) dos.writeByte(atkType);
			if ((flags & 8) != 0) dos.writeInt(atkBonus);
			if ((flags & 16) != 0) dos.writeByte(defType);
			if ((flags & 32) != 0) dos.writeInt(defBonus);
		}
	}

	/** What composing this item takes: materials with the counts needed, and where to find them. */
	public static class ComposeRecipe implements NetData
	{
		/**
		 * Presence bits are 1 materials, 2 need counts, 4 description and 8 jump targets.
		 */
		private int flags;
		private EquipItem[] materials;
		private byte[] needCounts;
		private String description;
		private JumpTarget[] jumpTargets;
		public EquipItem[] getMaterials() { return materials; }
		public byte[] getNeedCounts() { return needCounts; }
		public String getDescription() { return description; }
		public JumpTarget[] getJumpTargets() { return jumpTargets; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0)
			{
				materials = new EquipItem[dis.readShort()];
				for (int i = 0; i < materials.length; i++)
					(materials[i] = new EquipItem()).read(dis);
			}
			// The short count sizes the array, and readFully fills it from the next bytes; it
			// throws EOFException if the stream ends first.
			if ((flags & 2) != 0) dis.readFully(needCounts = new byte[dis.readShort()]);
			if ((flags & 4) != 0) description = dis.readUTF();
			if ((flags & 8) != 0)
			{
				jumpTargets = new JumpTarget[dis.readShort()];
				for (int i = 0; i < jumpTargets.length; i++)
					(jumpTargets[i] = new JumpTarget()).read(dis);
			}
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0)
			{
				// The materials, need counts and jump targets arrays must be non-null whenever
				// their bits are set, because their lengths are written without a null check.
				dos.writeShort(materials.length);
				for (EquipItem e : materials)
					e.write(dos);
			}
			if ((flags & 2) != 0)
			{
				dos.writeShort(needCounts.length);
				dos.write(needCounts);
			}
			if ((flags & 4) != 0) dos.writeUTF(description == null ? "" : description);
			if ((flags & 8) != 0)
			{
				dos.writeShort(jumpTargets.length);
				for (JumpTarget e : jumpTargets)
					e.write(dos);
			}
		}
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// Only fields whose bits are set are overwritten; the others keep values from an earlier
		// read or setter on this instance.
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readLong();
		if ((flags & 2) != 0) type = dis.readInt();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0) quality = dis.readByte();
		if ((flags & 16) != 0) choice = dis.readByte();
		if ((flags & 32) != 0) iconId = dis.readShort();
		if ((flags & 64) != 0) level = dis.readInt();
		if ((flags & 128) != 0) count = dis.readInt();
		if ((flags & (1 << 8)) != 0) num = dis.readByte();
		if ((flags & (1 << 9)) != 0) itemFlags = dis.readInt();
		if ((flags & (1 << 10)) != 0) (template = new ItemTemplate()).read(dis);
		if ((flags & (1 << 11)) != 0) composeKey = dis.readInt();
		if ((flags & (1 << 12)) != 0) (price = new SkillEntry()).read(dis);
		if ((flags & (1 << 13)) != 0) (attributes = new Attributes()).read(dis);
		if ((flags & (1 << 14)) != 0) (composeRecipe = new ComposeRecipe()).read(dis);
		if ((flags & (1 << 15)) != 0) spriteId = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeLong(id);
		if ((flags & 2) != 0) dos.writeInt(type);
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0) dos.writeByte(quality);
		if ((flags & 16) != 0) dos.writeByte(choice);
		if ((flags & 32) != 0) dos.writeShort(iconId);
		if ((flags & 64) != 0) dos.writeInt(level);
		if ((flags & 128) != 0) dos.writeInt(count);
		if ((flags & (1 << 8)) != 0) dos.writeByte(num);
		if ((flags & (1 << 9)) != 0) dos.writeInt(itemFlags);
		// Nested records must be non-null when their bits are set, since each is written through
		// its own write().
		if ((flags & (1 << 10)) != 0) template.write(dos);
		if ((flags & (1 << 11)) != 0) dos.writeInt(composeKey);
		if ((flags & (1 << 12)) != 0) price.write(dos);
		if ((flags & (1 << 13)) != 0) attributes.write(dos);
		if ((flags & (1 << 14)) != 0) composeRecipe.write(dos);
		if ((flags & (1 << 15)) != 0) dos.writeInt(spriteId);
	}
}
