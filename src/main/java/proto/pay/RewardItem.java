/*
 * Encodes one reward row as a flags word followed by the fields whose bits are set: 1 rewardId, 2
 * received, 4 receivable, 8 title, 16 rewardText, 32 extraText. The static readArray and
 * writeArray frame a list of rows with a short count for the list holders in this package. To send
 * a single row, a caller sets the id and calls prepare before write.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One pay or VIP reward row (13060/13061); sent alone with only the id to claim it (13064). */
public final class RewardItem implements NetData
{
	private int flags;
	private short rewardId;
	private boolean received;
	private boolean receivable;
	private String title;
	private String rewardText;
	private String extraText;

	public short getRewardId() { return rewardId; }
	public void setRewardId(short v) { rewardId = v; flags |= 1; }
	public boolean isReceived() { return received; }
	public void setReceived(boolean v) { received = v; flags |= 2; }
	public boolean isReceivable() { return receivable; }
	public void setReceivable(boolean v) { receivable = v; flags |= 4; }
	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; flags |= 8; }
	public String getRewardText() { return rewardText; }
	public String getExtraText() { return extraText; }

	/** Keeps only the id bit, so the claim request carries the id alone. */
	public void prepare() { flags &= 1; }

	static RewardItem[] readArray(DataInputStream dis) throws IOException
	{
		// The count is a signed short, so a list must stay at or below 32767 rows. A count of 0
		// yields an empty array, never null.
		RewardItem[] a = new RewardItem[dis.readShort()];
		for (int i = 0; i < a.length; i++)
		{
			a[i] = new RewardItem();
			a[i].read(dis);
		}
		return a;
	}

	static void writeArray(DataOutputStream dos, RewardItem[] a) throws IOException
	{
		// A null array is framed as count 0, so it reads back as an empty array.
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			a[i].write(dos);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) rewardId = dis.readShort();
		if ((flags & 2) != 0) received = dis.readBoolean();
		if ((flags & 4) != 0) receivable = dis.readBoolean();
		if ((flags & 8) != 0) title = dis.readUTF();
		if ((flags & 16) != 0) rewardText = dis.readUTF();
		if ((flags & 32) != 0) extraText = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		// Example: after setRewardId and prepare, flags is 1 and write sends six bytes: the mask
		// and a two-byte id.
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(rewardId);
		if ((flags & 2) != 0) dos.writeBoolean(received);
		if ((flags & 4) != 0) dos.writeBoolean(receivable);
		if ((flags & 8) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & 16) != 0) dos.writeUTF(rewardText == null ? "" : rewardText);
		if ((flags & 32) != 0) dos.writeUTF(extraText == null ? "" : extraText);
	}
}
