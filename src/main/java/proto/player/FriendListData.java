/*
 * Serialises a flagged list of friends: an int flags word, then, when bit 1 is set, a short count
 * and each friend in turn. The same shape serves both message codes named in the class comment.
 */
package proto.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.bean.Friend;

/** A list of friends: the friend list (8258), the convoy helper candidates (13324). */
public final class FriendListData implements NetData
{
	private int flags;
	private Friend[] friends;

	public Friend[] getFriends() { return friends; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// A signed short count: values above 32767 cannot appear, and a negative one throws on
			// allocation.
			friends = new Friend[dis.readShort()];
			for (int i = 0; i < friends.length; i++)
				(friends[i] = new Friend()).read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// With bit 1 set, friends must be non-null here, and its length must fit a short.
			dos.writeShort(friends.length);
			for (Friend e : friends)
				e.write(dos);
		}
	}
}
