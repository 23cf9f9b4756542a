/*
 * Carries one bracket match as a flags word followed by the fields whose bits are set, bits 1 to
 * 512 in field order. The same class both decodes details and builds outgoing records. setIndex
 * marks bit 1, setSide marks bit 64, and addFlag turns on any others. A record written after a
 * read therefore repeats every field that read supplied. The has-methods tell which parts of a
 * detail arrived.
 */
package proto.ladder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.actor.ActorInfo;

/** One ladder match: read from 17411, 17420, 17422 and 17433; written as the bet (17421) and watch (17423) request. */
public final class LadderNodeDetail implements NetData
{
	/**
	 * Bits: 1 index, 2 title, 4 money, 8 leftRole, 16 rightRole, 32 betOpen, 64 side, 128
	 * watchable, 256 battleResult, 512 description.
	 */
	private int flags;
	private byte index;
	private String title;
	private String money;
	private ActorInfo leftRole;
	private ActorInfo rightRole;
	private boolean betOpen;
	private byte side;
	private boolean watchable;
	private String battleResult;
	private String description;

	public byte getIndex() { return index; }
	public void setIndex(byte v) { index = v; flags |= 1; }
	public boolean hasTitle() { return (flags & 2) != 0; }
	public String getTitle() { return title; }
	public boolean hasMoney() { return (flags & 4) != 0; }
	public String getMoney() { return money; }
	public boolean hasLeftRole() { return (flags & 8) != 0; }
	public ActorInfo getLeftRole() { return leftRole; }
	public boolean hasRightRole() { return (flags & 16) != 0; }
	public ActorInfo getRightRole() { return rightRole; }
	public boolean hasBetInfo() { return (flags & 32) != 0; }
	public boolean isBetOpen() { return betOpen; }
	/**
	 * side has no getter. Once set, bit 64 makes write emit it as one byte between betOpen and
	 * watchable.
	 */
	public void setSide(byte v) { side = v; flags |= 64; }
	public boolean hasWatchInfo() { return (flags & 128) != 0; }
	public boolean canWatch() { return watchable; }
	public boolean hasBattleResult() { return (flags & 256) != 0; }
	public String getBattleResult() { return battleResult; }
	public boolean hasDescription() { return (flags & 512) != 0; }
	public String getDescription() { return description; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) index = dis.readByte();
		if ((flags & 2) != 0) title = dis.readUTF();
		if ((flags & 4) != 0) money = dis.readUTF();
		if ((flags & 8) != 0)
		{
			// Each role is a fresh ActorInfo that reads its own encoding. When its bit is clear,
			// the earlier role object stays in place.
			leftRole = new ActorInfo();
			leftRole.read(dis);
		}
		if ((flags & 16) != 0)
		{
			rightRole = new ActorInfo();
			rightRole.read(dis);
		}
		if ((flags & 32) != 0) betOpen = dis.readBoolean();
		if ((flags & 64) != 0) side = dis.readByte();
		if ((flags & 128) != 0) watchable = dis.readBoolean();
		if ((flags & 256) != 0) battleResult = dis.readUTF();
		if ((flags & 512) != 0) description = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Example: a record with only index and side set has flags 65 and writes six bytes: the
		// four-byte mask, one index byte and one side byte.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(index);
		if ((flags & 2) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & 4) != 0) dos.writeUTF(money == null ? "" : money);
		// The roles are written directly, so bits 8 and 16 require non-null leftRole and
		// rightRole.
		if ((flags & 8) != 0) leftRole.write(dos);
		if ((flags & 16) != 0) rightRole.write(dos);
		if ((flags & 32) != 0) dos.writeBoolean(betOpen);
		if ((flags & 64) != 0) dos.writeByte(side);
		if ((flags & 128) != 0) dos.writeBoolean(watchable);
		if ((flags & 256) != 0) dos.writeUTF(battleResult == null ? "" : battleResult);
		if ((flags & 512) != 0) dos.writeUTF(description == null ? "" : description);
	}

	/** ORs bits into the flags word. */
	public void addFlag(int flag) { flags |= flag; }
}
