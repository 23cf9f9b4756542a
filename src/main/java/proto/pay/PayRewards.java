/*
 * Holds a description (bit 1) and a reward list (bit 2). The list is read and written through
 * RewardItem's shared array helpers, which frame it with a short count.
 */
package proto.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The recharge reward list with its description (13060), decoded in place. */
public final class PayRewards implements NetData
{
	private int flags;
	private String description;
	private RewardItem[] rewards;

	public String getDescription() { return description; }
	public void setDescription(String v) { description = v; flags |= 1; }
	public boolean hasRewards() { return (flags & 2) != 0; }
	public RewardItem[] getRewards() { return rewards; }

	public void clearFlags() { flags = 0; }
	/**
	 * Only the list is cleared and bit 2 stays set, so a write afterwards sends count 0 rather
	 * than omitting the list.
	 */
	public void clearRewards() { rewards = null; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) description = dis.readUTF();
		// Each time bit 2 arrives, a fresh array replaces the old one; without the bit, the
		// previous list stays.
		if ((flags & 2) != 0) rewards = RewardItem.readArray(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(description == null ? "" : description);
		if ((flags & 2) != 0) RewardItem.writeArray(dos, rewards);
	}
}
