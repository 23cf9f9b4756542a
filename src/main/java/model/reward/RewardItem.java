package model.reward;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * One claimable reward row (element of RewardData), also built locally for novice rewards. A
 * claim (14082, 17154) writes it back with only the id.
 */
public final class RewardItem implements NetData
{
	private int flags;
	private int id;
	private byte state;
	private String name;
	private int endTime;
	private String rewardText;
	private short[] itemIds;

	public int getId() { return id; }
	public void setId(int v) { id = v; flags |= 1; }
	/** 0 = claimed, 1 = not yet claimable, 2 = claimable, 3 = expired. */
	public byte getState() { return state; }
	public void setState(byte v) { state = v; flags |= 2; }
	public String getName() { return name; }
	public void setName(String v) { name = v; flags |= 4; }
	/** Seconds until the reward expires; 0 when it does not. */
	public int getEndTime() { return endTime; }
	public void setEndTime(int v) { endTime = v; flags |= 8; }
	public String getRewardText() { return rewardText; }
	public short[] getItemIds() { return itemIds; }

	/** Clears the flags before the claim request is marked. */
	public void prepare() { flags = 0; }
	/** Marks the id, the only field of the claim request. */
	public void finish() { flags |= 1; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readInt();
		if ((flags & 2) != 0) state = dis.readByte();
		if ((flags & 4) != 0) name = dis.readUTF();
		if ((flags & 8) != 0) endTime = dis.readInt();
		if ((flags & 16) != 0) rewardText = dis.readUTF();
		if ((flags & 32) != 0)
		{
			itemIds = new short[dis.readShort()];
			for (int i = 0; i < itemIds.length; i++)
				itemIds[i] = dis.readShort();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(id);
		if ((flags & 2) != 0) dos.writeByte(state);
		if ((flags & 4) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 8) != 0) dos.writeInt(endTime);
		if ((flags & 16) != 0) dos.writeUTF(rewardText == null ? "" : rewardText);
		if ((flags & 32) != 0)
		{
			dos.writeShort(itemIds == null ? 0 : itemIds.length);
			for (int i = 0; itemIds != null && i < itemIds.length; i++)
				dos.writeShort(itemIds[i]);
		}
	}
}
