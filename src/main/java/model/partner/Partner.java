/*
 * Decodes and re-encodes a partner record. Its flags int uses sixteen bits, 1 through 32768, each
 * gating one field in fixed order. read fills fields from the stream. setState, clearDetail and
 * clearExtra change flags, so a later write emits fewer fields. Running both clear methods on a
 * record whose bit 1 was set leaves only the id to send.
 */
package model.partner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * A partner that can be recruited (tavern 8277/8336, bar 8330...) or dismissed (8338). Recruit
 * and dismiss requests (8278, 8333, 8337) write it back with only the id: clearDetail() then
 * clearExtra() drop the other fields' bits.
 */
public final class Partner implements NetData
{
	/** Bits of the fields shown in the detail views (name to needed credit). */
	private static final int DETAIL = 0x7FE;
	/** Bits of the recruit fields (state to cost). */
	private static final int EXTRA = 0xF800;

	/**
	 * flags decides both what read consumed and what write emits. After read, only setState,
	 * clearDetail and clearExtra change it.
	 */
	private int flags;
	private int id;
	private String name;
	private byte level;
	private byte profession;
	private int iconId;
	private String stunName;
	private String stunDesc;
	private int life;
	private short[] props;
	private int needMoney;
	private int needCredit;
	private byte state;
	private int recruitId;
	private boolean recruited;
	private int requiredLevel;
	private int cost;

	public int getId() { return id; }
	public String getName() { return name; }
	public byte getLevel() { return level; }
	public byte getProfession() { return profession; }
	public int getIconId() { return iconId; }
	public String getStunName() { return stunName; }
	public String getStunDesc() { return stunDesc; }
	public int getLife() { return life; }
	public short[] getProps() { return props; }
	public int getNeedMoney() { return needMoney; }
	public int getNeedCredit() { return needCredit; }
	/** 1 = its detail can be shown, 2 = recruited. */
	public byte getState() { return state; }
	/**
	 * Setting state also sets bit 2048, so the next write includes it. Calling this after
	 * clearExtra puts that bit back.
	 */
	public void setState(byte v) { state = v; flags |= 2048; }
	public int getRecruitId() { return recruitId; }
	public boolean isRecruited() { return recruited; }
	public int getRequiredLevel() { return requiredLevel; }
	public int getCost() { return cost; }

	/**
	 * DETAIL is 0x7FE, bits 2 through 1024. Example: 0xFFFF & ~0x7FE gives 0xF801, which keeps the
	 * id bit and the recruit bits.
	 */
	public void clearDetail() { flags &= ~DETAIL; }
	/**
	 * EXTRA is 0xF800, bits 2048 through 32768. Following the example above, 0xF801 & ~0xF800
	 * gives 1, so write emits 4 flag bytes plus a 4-byte id.
	 */
	public void clearExtra() { flags &= ~EXTRA; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) level = dis.readByte();
		if ((flags & 8) != 0) profession = dis.readByte();
		if ((flags & 16) != 0) iconId = dis.readInt();
		if ((flags & 32) != 0) stunName = dis.readUTF();
		if ((flags & 64) != 0) stunDesc = dis.readUTF();
		if ((flags & 128) != 0) life = dis.readInt();
		// props is a signed short count followed by that many shorts. A negative count throws
		// NegativeArraySizeException.
		if ((flags & 256) != 0)
		{
			props = new short[dis.readShort()];
			for (int i = 0; i < props.length; i++)
				props[i] = dis.readShort();
		}
		if ((flags & 512) != 0) needMoney = dis.readInt();
		if ((flags & 1024) != 0) needCredit = dis.readInt();
		// Bits 2048 through 32768 are the recruit fields, which are the group that clearExtra
		// removes.
		if ((flags & 2048) != 0) state = dis.readByte();
		if ((flags & 4096) != 0) recruitId = dis.readInt();
		if ((flags & 8192) != 0) recruited = dis.readBoolean();
		if ((flags & 16384) != 0) requiredLevel = dis.readInt();
		if ((flags & 32768) != 0) cost = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		// Null strings are written as empty. Reading them back therefore yields an empty string,
		// not null.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeByte(level);
		if ((flags & 8) != 0) dos.writeByte(profession);
		if ((flags & 16) != 0) dos.writeInt(iconId);
		if ((flags & 32) != 0) dos.writeUTF(stunName == null ? "" : stunName);
		if ((flags & 64) != 0) dos.writeUTF(stunDesc == null ? "" : stunDesc);
		if ((flags & 128) != 0) dos.writeInt(life);
		if ((flags & 256) != 0)
		{
			// A null props array is sent as count 0 so the length and the loop agree.
			dos.writeShort(props == null ? 0 : props.length);
			for (int i = 0; props != null && i < props.length; i++)
				dos.writeShort(props[i]);
		}
		if ((flags & 512) != 0) dos.writeInt(needMoney);
		if ((flags & 1024) != 0) dos.writeInt(needCredit);
		if ((flags & 2048) != 0) dos.writeByte(state);
		if ((flags & 4096) != 0) dos.writeInt(recruitId);
		if ((flags & 8192) != 0) dos.writeBoolean(recruited);
		if ((flags & 16384) != 0) dos.writeInt(requiredLevel);
		if ((flags & 32768) != 0) dos.writeInt(cost);
	}
}
