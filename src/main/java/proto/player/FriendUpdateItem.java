/*
 * Decodes one friend-list change: flags bit 1 brings a one-byte op and bit 2 a nested friend
 * record, read in that order. A clear bit leaves the field unread and unwritten.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.bean.Friend;

/** Op 0 updates, 1 adds, 2 deletes the friend. */
public final class FriendUpdateItem implements NetData
{
	private int flags;
	private byte op;
	private Friend friend;

	public byte getOp() { return op; }
	public Friend getFriend() { return friend; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) op = dis.readByte();
		// A new Friend is built for each read, so a previous friend object is not reused.
		if ((flags & 2) != 0) (friend = new Friend()).read(dis);
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(op);
		// When bit 2 is set, friend must be non-null or write throws.
		if ((flags & 2) != 0) friend.write(dos);
	}
}
