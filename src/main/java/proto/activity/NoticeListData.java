/*
 * Decodes the notice list as a flags word and, under bit 1, a signed 16-bit count followed by that
 * many Notice records, each decoding itself. The write method reproduces the same layout.
 */
package proto.activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.player.Notice;

/** The list of newly opened functions (28677). */
public final class NoticeListData implements NetData
{
	private int flags;
	private Notice[] notices;

	public Notice[] getNotices() { return notices; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			notices = new Notice[dis.readShort()];
			for (int i = 0; i < notices.length; i++)
			{
				notices[i] = new Notice();
				notices[i].read(dis);
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null list is sent as count 0, so the receiving side still finds a valid count
			// after the flags.
			dos.writeShort(notices == null ? 0 : notices.length);
			for (int i = 0; notices != null && i < notices.length; i++)
				notices[i].write(dos);
		}
	}
}
