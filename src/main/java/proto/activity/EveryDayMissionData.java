/*
 * Decodes daily activity state from a flags word whose sixteen bits, 1 through 1 << 15, each gate
 * one field in a fixed order. The fields are scalar open times and open flags for the named
 * functions, four arrays for extra activities, a button mode and two ints. A full state is kept in
 * the static current, and the has* methods tell whether a message actually carried an optional
 * field or left it absent. The matching setters set the same bit, so a later write includes the
 * changed field.
 */
package proto.activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Daily activities: open times and open states of functions 14, 35, 36, 79, 102 and of the listed extra activities. */
public final class EveryDayMissionData implements NetData
{
	private int flags;
	private String sharedOpenTime;
	private boolean func14Open;
	private boolean func35Open;
	private String func36OpenTime;
	private boolean func36Open;
	private String func79OpenTime;
	private boolean func79Open;
	private String func102OpenTime;
	private boolean func102Open;
	private String[] names;
	private float[] values;
	private String[] openTimes;
	private boolean[] openStates;
	private boolean buttonMode;
	private int progress;
	private int reward;

	public String getSharedOpenTime() { return sharedOpenTime; }
	public boolean isFunc14Open() { return func14Open; }
	public boolean isFunc35Open() { return func35Open; }
	public String getFunc36OpenTime() { return func36OpenTime; }
	/**
	 * A clear bit 16 means the message said nothing about function 36, which is not the same as a
	 * false value.
	 */
	public boolean hasFunc36Open() { return (flags & 16) != 0; }
	public boolean isFunc36Open() { return func36Open; }
	public void setFunc36Open(boolean v) { func36Open = v; flags |= 16; }
	public String getFunc79OpenTime() { return func79OpenTime; }
	public boolean isFunc79Open() { return func79Open; }
	public String getFunc102OpenTime() { return func102OpenTime; }
	/**
	 * Tests bit 1 << 8 (256); without it, isFunc102Open returns whatever an earlier read or setter
	 * left, which is false on a fresh instance.
	 */
	public boolean hasFunc102Open() { return (flags & (1 << 8)) != 0; }
	public boolean isFunc102Open() { return func102Open; }
	public void setFunc102Open(boolean v) { func102Open = v; flags |= (1 << 8); }
	public String[] getNames() { return names; }
	public float[] getValues() { return values; }
	public String[] getOpenTimes() { return openTimes; }
	public boolean[] getOpenStates() { return openStates; }
	public boolean isButtonMode() { return buttonMode; }
	/**
	 * A flags word of (1 << 14) | (1 << 15) = 49152 carries only progress and reward: the stream
	 * holds the int flags, then two ints, twelve bytes in all.
	 */
	public boolean hasProgress() { return (flags & (1 << 14)) != 0; }
	public int getProgress() { return progress; }
	public void setProgress(int v) { progress = v; flags |= (1 << 14); }
	public boolean hasReward() { return (flags & (1 << 15)) != 0; }
	public int getReward() { return reward; }
	public void setReward(int v) { reward = v; flags |= (1 << 15); }

	/** The daily activities held since the last full state (8315); 8316 carries changes. */
	public static EveryDayMissionData current;

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) sharedOpenTime = dis.readUTF();
		if ((flags & 2) != 0) func14Open = dis.readBoolean();
		if ((flags & 4) != 0) func35Open = dis.readBoolean();
		if ((flags & 8) != 0) func36OpenTime = dis.readUTF();
		if ((flags & 16) != 0) func36Open = dis.readBoolean();
		if ((flags & 32) != 0) func79OpenTime = dis.readUTF();
		if ((flags & 64) != 0) func79Open = dis.readBoolean();
		if ((flags & 128) != 0) func102OpenTime = dis.readUTF();
		if ((flags & (1 << 8)) != 0) func102Open = dis.readBoolean();
		if ((flags & (1 << 9)) != 0)
		{
			// Each extra-activity array has its own signed 16-bit count, and read does not require
			// the four counts to agree.
			names = new String[dis.readShort()];
			for (int i = 0; i < names.length; i++)
				names[i] = dis.readUTF();
		}
		if ((flags & (1 << 10)) != 0)
		{
			// Values are 32-bit IEEE floats, taken from readFloat.
			values = new float[dis.readShort()];
			for (int i = 0; i < values.length; i++)
				values[i] = dis.readFloat();
		}
		if ((flags & (1 << 11)) != 0)
		{
			openTimes = new String[dis.readShort()];
			for (int i = 0; i < openTimes.length; i++)
				openTimes[i] = dis.readUTF();
		}
		if ((flags & (1 << 12)) != 0)
		{
			openStates = new boolean[dis.readShort()];
			for (int i = 0; i < openStates.length; i++)
				openStates[i] = dis.readBoolean();
		}
		// Bits 1 << 13 to 1 << 15 come after the arrays, so in a message with only progress set,
		// progress starts right after the flags word.
		if ((flags & (1 << 13)) != 0) buttonMode = dis.readBoolean();
		if ((flags & (1 << 14)) != 0) progress = dis.readInt();
		if ((flags & (1 << 15)) != 0) reward = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(sharedOpenTime == null ? "" : sharedOpenTime);
		if ((flags & 2) != 0) dos.writeBoolean(func14Open);
		if ((flags & 4) != 0) dos.writeBoolean(func35Open);
		if ((flags & 8) != 0) dos.writeUTF(func36OpenTime == null ? "" : func36OpenTime);
		if ((flags & 16) != 0) dos.writeBoolean(func36Open);
		if ((flags & 32) != 0) dos.writeUTF(func79OpenTime == null ? "" : func79OpenTime);
		if ((flags & 64) != 0) dos.writeBoolean(func79Open);
		if ((flags & 128) != 0) dos.writeUTF(func102OpenTime == null ? "" : func102OpenTime);
		if ((flags & (1 << 8)) != 0) dos.writeBoolean(func102Open);
		if ((flags & (1 << 9)) != 0)
		{
			// Unlike the scalar strings, these array blocks take the length directly, so each
			// array must be non-null whenever its bit is set.
			dos.writeShort(names.length);
			for (String e : names)
				dos.writeUTF(e == null ? "" : e);
		}
		if ((flags & (1 << 10)) != 0)
		{
			dos.writeShort(values.length);
			for (float e : values)
				dos.writeFloat(e);
		}
		if ((flags & (1 << 11)) != 0)
		{
			dos.writeShort(openTimes.length);
			for (String e : openTimes)
				dos.writeUTF(e == null ? "" : e);
		}
		if ((flags & (1 << 12)) != 0)
		{
			dos.writeShort(openStates.length);
			for (boolean e : openStates)
				dos.writeBoolean(e);
		}
		if ((flags & (1 << 13)) != 0) dos.writeBoolean(buttonMode);
		if ((flags & (1 << 14)) != 0) dos.writeInt(progress);
		if ((flags & (1 << 15)) != 0) dos.writeInt(reward);
	}
}
