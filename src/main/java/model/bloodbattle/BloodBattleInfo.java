/*
 * Carries blood battle state as an int bitmask, then a nested BloodActor (bit 1), the group index
 * byte (bit 2) and a counted LevelGroup array (bit 4). pack narrows a record to the index alone
 * for a request.
 */
package model.bloodbattle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Blood battle state (16641, 16649; request 16648). */
public final class BloodBattleInfo implements NetData
{
	private int flags;
	private BloodActor actor;
	private byte groupIndex;
	private LevelGroup[] championGroup;

	public boolean hasActor() { return (flags & 1) != 0; }
	public BloodActor getActor() { return actor; }
	public boolean hasGroupIndex() { return (flags & 2) != 0; }
	public byte getGroupIndex() { return groupIndex; }
	/**
	 * setGroupIndex ORs bit 2 into whatever read left. On a received instance with flags 7, a
	 * write would still send the actor and the groups; pack sets flags to 2, so only the index
	 * byte follows.
	 */
	public void setGroupIndex(byte v) { groupIndex = v; flags |= 2; }
	public boolean hasChampionGroup() { return (flags & 4) != 0; }
	public LevelGroup[] getChampionGroup() { return championGroup; }

	/** Sends only the group index. */
	public void pack() { flags = 2; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) (actor = new BloodActor()).read(dis);
		if ((flags & 2) != 0) groupIndex = dis.readByte();
		if ((flags & 4) != 0)
		{
			championGroup = new LevelGroup[dis.readShort()];
			for (int i = 0; i < championGroup.length; i++)
				(championGroup[i] = new LevelGroup()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) actor.write(dos);
		if ((flags & 2) != 0) dos.writeByte(groupIndex);
		if ((flags & 4) != 0)
		{
			dos.writeShort(championGroup.length);
			for (LevelGroup e : championGroup)
				e.write(dos);
		}
	}
}
