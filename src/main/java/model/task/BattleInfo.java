/*
 * Decodes and re-encodes a task record. Its flags int uses bits 1 << 0 through 1 << 27, each
 * gating one field, and fields are read and written in the same ascending-bit order. The has, get
 * and set methods for state, progress, reward and extra let callers test whether a field arrived
 * and mark one set locally. finish then reduces flags to bit 1, so write emits only the flags and
 * the task id. Nested JumpTarget, SkillEntry and EquipItem values parse and write themselves
 * inside the stream.
 */
package model.task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.item.EquipItem;
import model.item.SkillEntry;
import model.map.JumpTarget;

/** A task (quest). State 0 not accepted, 1 accepted, 2 done, 3 failed. */
public final class BattleInfo implements NetData
{
	/**
	 * Each bit of flags gates exactly one field. Bit 16 is state, and bits 1 << 25 to 1 << 27 are
	 * progress, reward and extra.
	 */
	private int flags;
	private short taskId;
	private String name;
	private String title;
	private String description;
	private byte state;
	private byte kind;
	private byte type;
	private int order;
	private short count;
	private short targetMapId;
	private short npcId;
	private short npcMapId;
	private short subNpcId;
	private short acceptNpcId;
	private String acceptNpcName;
	private short submitNpcId;
	private String submitNpcName;
	private JumpTarget mapTarget;
	private short[] scores;
	private int enhanceLevel;
	private SkillEntry[] skills;
	private EquipItem[] equips;
	private String owner;
	private String penalty;
	private int remaining;
	private int progress;
	private int reward;
	private String extra;

	public short getTaskId() { return taskId; }
	public String getName() { return name; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
	/**
	 * getState returns 0 both for a real state 0 and for a state never sent. hasState, which tests
	 * bit 16, tells the two apart.
	 */
	public boolean hasState() { return (flags & 16) != 0; }
	public byte getState() { return state; }
	/**
	 * Setting state also sets bit 16, so a later write includes the byte.
	 */
	public void setState(byte v) { state = v; flags |= 16; }
	public byte getKind() { return kind; }
	public byte getType() { return type; }
	public int getOrder() { return order; }
	public short getCount() { return count; }
	public short getTargetMapId() { return targetMapId; }
	public short getNpcId() { return npcId; }
	public short getNpcMapId() { return npcMapId; }
	public short getSubNpcId() { return subNpcId; }
	public short getAcceptNpcId() { return acceptNpcId; }
	public String getAcceptNpcName() { return acceptNpcName; }
	public short getSubmitNpcId() { return submitNpcId; }
	public String getSubmitNpcName() { return submitNpcName; }
	public JumpTarget getMapTarget() { return mapTarget; }
	public short[] getScores() { return scores; }
	public int getEnhanceLevel() { return enhanceLevel; }
	public SkillEntry[] getSkills() { return skills; }
	public EquipItem[] getEquips() { return equips; }
	public String getOwner() { return owner; }
	public String getPenalty() { return penalty; }
	public int getRemaining() { return remaining; }
	/**
	 * 1 << 25 is 33554432, and it is tested the same way in read and write.
	 */
	public boolean hasProgress() { return (flags & (1 << 25)) != 0; }
	public int getProgress() { return progress; }
	/**
	 * Like the other setters, this sets the field's bit so the next write sends it. finish clears
	 * that bit again.
	 */
	public void setProgress(int v) { progress = v; flags |= (1 << 25); }
	public boolean hasReward() { return (flags & (1 << 26)) != 0; }
	public int getReward() { return reward; }
	public void setReward(int v) { reward = v; flags |= (1 << 26); }
	public boolean hasExtra() { return (flags & (1 << 27)) != 0; }
	public String getExtra() { return extra; }
	public void setExtra(String v) { extra = v; flags |= (1 << 27); }

	/** Sends only the task id (accept or submit request). */
	public void finish() { flags = 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// flags is replaced rather than merged, so bits from an earlier read or from setters are
		// lost.
		flags = dis.readInt();
		if ((flags & 1) != 0) taskId = dis.readShort();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) title = dis.readUTF();
		if ((flags & 8) != 0) description = dis.readUTF();
		if ((flags & 16) != 0) state = dis.readByte();
		if ((flags & 32) != 0) kind = dis.readByte();
		if ((flags & 64) != 0) type = dis.readByte();
		if ((flags & 128) != 0) order = dis.readInt();
		// 1 << 8 is 256, so from here on the bits continue the same ascending order.
		if ((flags & (1 << 8)) != 0) count = dis.readShort();
		if ((flags & (1 << 9)) != 0) targetMapId = dis.readShort();
		if ((flags & (1 << 10)) != 0) npcId = dis.readShort();
		if ((flags & (1 << 11)) != 0) npcMapId = dis.readShort();
		if ((flags & (1 << 12)) != 0) subNpcId = dis.readShort();
		if ((flags & (1 << 13)) != 0) acceptNpcId = dis.readShort();
		if ((flags & (1 << 14)) != 0) acceptNpcName = dis.readUTF();
		if ((flags & (1 << 15)) != 0) submitNpcId = dis.readShort();
		if ((flags & (1 << 16)) != 0) submitNpcName = dis.readUTF();
		// A new JumpTarget is built on each read that has bit 17, so the earlier instance is not
		// reused.
		if ((flags & (1 << 17)) != 0) (mapTarget = new JumpTarget()).read(dis);
		if ((flags & (1 << 18)) != 0)
		{
			// A negative count makes the array allocation throw NegativeArraySizeException.
			scores = new short[dis.readShort()];
			for (int i = 0; i < scores.length; i++)
				scores[i] = dis.readShort();
		}
		if ((flags & (1 << 19)) != 0) enhanceLevel = dis.readInt();
		if ((flags & (1 << 20)) != 0)
		{
			// Skill entries and equips use the same count-then-records layout, and each element
			// consumes its own bytes.
			skills = new SkillEntry[dis.readShort()];
			for (int i = 0; i < skills.length; i++)
				(skills[i] = new SkillEntry()).read(dis);
		}
		if ((flags & (1 << 21)) != 0)
		{
			equips = new EquipItem[dis.readShort()];
			for (int i = 0; i < equips.length; i++)
				(equips[i] = new EquipItem()).read(dis);
		}
		if ((flags & (1 << 22)) != 0) owner = dis.readUTF();
		if ((flags & (1 << 23)) != 0) penalty = dis.readUTF();
		// remaining, progress and reward are raw ints with no scaling applied here.
		if ((flags & (1 << 24)) != 0) remaining = dis.readInt();
		if ((flags & (1 << 25)) != 0) progress = dis.readInt();
		if ((flags & (1 << 26)) != 0) reward = dis.readInt();
		if ((flags & (1 << 27)) != 0) extra = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// After finish, flags is 1, and this write emits 4 flag bytes plus a 2-byte task id, which
		// is 6 bytes in all.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(taskId);
		// Null strings are written as empty, so a string read back here is never null.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & 8) != 0) dos.writeUTF(description == null ? "" : description);
		if ((flags & 16) != 0) dos.writeByte(state);
		if ((flags & 32) != 0) dos.writeByte(kind);
		if ((flags & 64) != 0) dos.writeByte(type);
		if ((flags & 128) != 0) dos.writeInt(order);
		if ((flags & (1 << 8)) != 0) dos.writeShort(count);
		if ((flags & (1 << 9)) != 0) dos.writeShort(targetMapId);
		if ((flags & (1 << 10)) != 0) dos.writeShort(npcId);
		if ((flags & (1 << 11)) != 0) dos.writeShort(npcMapId);
		if ((flags & (1 << 12)) != 0) dos.writeShort(subNpcId);
		if ((flags & (1 << 13)) != 0) dos.writeShort(acceptNpcId);
		if ((flags & (1 << 14)) != 0) dos.writeUTF(acceptNpcName == null ? "" : acceptNpcName);
		if ((flags & (1 << 15)) != 0) dos.writeShort(submitNpcId);
		if ((flags & (1 << 16)) != 0) dos.writeUTF(submitNpcName == null ? "" : submitNpcName);
		// mapTarget must be non-null whenever bit 17 is set, because it is written without a
		// check.
		if ((flags & (1 << 17)) != 0) mapTarget.write(dos);
		if ((flags & (1 << 18)) != 0)
		{
			// scores, skills and equips are written without null checks, so each must be non-null
			// when its bit is set.
			dos.writeShort(scores.length);
			for (short e : scores)
				dos.writeShort(e);
		}
		if ((flags & (1 << 19)) != 0) dos.writeInt(enhanceLevel);
		if ((flags & (1 << 20)) != 0)
		{
			dos.writeShort(skills.length);
			for (SkillEntry e : skills)
				e.write(dos);
		}
		if ((flags & (1 << 21)) != 0)
		{
			// Equips follow skills, which matches the order read consumes them.
			dos.writeShort(equips.length);
			for (EquipItem e : equips)
				e.write(dos);
		}
		if ((flags & (1 << 22)) != 0) dos.writeUTF(owner == null ? "" : owner);
		if ((flags & (1 << 23)) != 0) dos.writeUTF(penalty == null ? "" : penalty);
		if ((flags & (1 << 24)) != 0) dos.writeInt(remaining);
		if ((flags & (1 << 25)) != 0) dos.writeInt(progress);
		if ((flags & (1 << 26)) != 0) dos.writeInt(reward);
		// extra is the last field. Adding a field means giving it a new bit above 1 << 27 and
		// adding it at the end of both read and write.
		if ((flags & (1 << 27)) != 0) dos.writeUTF(extra == null ? "" : extra);
	}
}
