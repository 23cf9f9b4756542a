/*
 * Decodes a partial reward row using RewardItem's bits 1 to 8 for id, received, receivable and
 * title. It has no bits for the two text fields.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Changed fields of one RewardItem, found by its id (element of RewardUpdates, 13065). */
public final class RewardUpdate implements NetData
{
	private int flags;
	private short rewardId;
	private boolean received;
	private boolean receivable;
	private String title;

	/**
	 * The id has no has-method. It is the key for matching a row and reads as 0 when bit 1 is
	 * absent.
	 */
	public short getRewardId() { return rewardId; }
	/**
	 * Each has-method tests one bit, so a caller copies received, receivable or title only where
	 * the update carried it.
	 */
	public boolean hasReceived() { return (flags & 2) != 0; }
	public boolean isReceived() { return received; }
	public boolean hasReceivable() { return (flags & 4) != 0; }
	public boolean isReceivable() { return receivable; }
	public boolean hasTitle() { return (flags & 8) != 0; }
	public String getTitle() { return title; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) rewardId = dis.readShort();
		if ((flags & 2) != 0) received = dis.readBoolean();
		if ((flags & 4) != 0) receivable = dis.readBoolean();
		if ((flags & 8) != 0) title = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(rewardId);
		if ((flags & 2) != 0) dos.writeBoolean(received);
		if ((flags & 4) != 0) dos.writeBoolean(receivable);
		if ((flags & 8) != 0) dos.writeUTF(title == null ? "" : title);
	}
}
