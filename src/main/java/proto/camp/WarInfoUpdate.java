/*
 * Decodes a partial camp war update: an int mask, then each of seven fields whose bit (1 to 64) is
 * set. The order and types are those of MyWarInfo without mode. Callers check each has method
 * before using its getter, since a field whose bit is clear keeps its previous or default value.
 */
package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changed camp war fields (8308), bits as in MyWarInfo. An inspire of 0 means the inspire failed. */
public final class WarInfoUpdate implements NetData
{
	/**
	 * Set only by read, so write sends back exactly the fields read received.
	 */
	private int flags;
	private int money;
	private int points;
	private int rank;
	private int slots;
	private boolean joined;
	private int inspire;
	private boolean auto;

	public boolean hasMoney() { return (flags & 1) != 0; }
	public int getMoney() { return money; }
	public boolean hasPoints() { return (flags & 2) != 0; }
	public int getPoints() { return points; }
	public boolean hasRank() { return (flags & 4) != 0; }
	public int getRank() { return rank; }
	public boolean hasSlots() { return (flags & 8) != 0; }
	public int getSlots() { return slots; }
	public boolean hasJoined() { return (flags & 16) != 0; }
	public boolean isJoined() { return joined; }
	public boolean hasInspire() { return (flags & 32) != 0; }
	/**
	 * Returns the stored int even when hasInspire is false, so 0 here can also mean the bit was
	 * clear rather than a failed inspire.
	 */
	public int getInspire() { return inspire; }
	public boolean hasAuto() { return (flags & 64) != 0; }
	public boolean isAuto() { return auto; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) money = dis.readInt();
		if ((flags & 2) != 0) points = dis.readInt();
		if ((flags & 4) != 0) rank = dis.readInt();
		if ((flags & 8) != 0) slots = dis.readInt();
		if ((flags & 16) != 0) joined = dis.readBoolean();
		if ((flags & 32) != 0) inspire = dis.readInt();
		if ((flags & 64) != 0) auto = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(money);
		if ((flags & 2) != 0) dos.writeInt(points);
		if ((flags & 4) != 0) dos.writeInt(rank);
		if ((flags & 8) != 0) dos.writeInt(slots);
		if ((flags & 16) != 0) dos.writeBoolean(joined);
		if ((flags & 32) != 0) dos.writeInt(inspire);
		if ((flags & 64) != 0) dos.writeBoolean(auto);
	}
}
