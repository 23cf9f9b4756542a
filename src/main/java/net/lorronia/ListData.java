/*
 * Holds a list entry (id, title, tags and kind) that travels as a flag-prefixed record: read and
 * write first handle the int flags, then only the fields whose bits are set, in the fixed order id
 * (1), title (2), tags (4), kind (8). The reader and writer must keep this order and bit meaning
 * in step. Senders choose fields with clearFlags and markIdAndKind; after read, flags hold
 * whatever bits the stream carried.
 */
package net.lorronia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

public final class ListData implements NetData
{
	/** mark readed from input stream or write to output stream or not */
	private int flags;

	private byte kind;
	public final void setKind(byte kind) {
		this.kind = kind;
	}

	private int id;

	private String title;

	public final String getTitle() {
		return title;
	}

	/** tags */
	private String[] tags;

	@Override
	public final void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();

		// A field not flagged keeps its previous value, so reusing an instance after read can
		// expose stale data.
		if (((flags & 1) != 0))
		{
			id = dis.readInt();
		}
		if (((flags & 2) != 0))
		{
			title = dis.readUTF();
		}
		if (((flags & 4) != 0))
		{
			tags = null;
			// The tag count is a short; zero or a negative count leaves tags null rather than an
			// empty array.
			short len = dis.readShort();
			if (len > 0)
			{
				tags = new String[len];
				for (int i = 0; i < len; ++i)
				{
					tags[i] = dis.readUTF();
				}
			}
		}
		if (((flags & 8) != 0))
		{
			kind = dis.readByte();
		}
	}

	@Override
	public final void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);

		if ((flags & 1) != 0)
		{
			dos.writeInt(id);
		}
		if ((flags & 2) != 0)
		{
			dos.writeUTF(title == null ? "" : title);
		}
		if ((flags & 4) != 0)
		{
			int len = tags == null ? 0 : tags.length;
			dos.writeShort(len);
			for (int i = 0; i < len; ++i)
			{
				dos.writeUTF(tags[i] == null ? "" : tags[i]);
			}
		}
		if ((flags & 8) != 0)
		{
			dos.writeByte(kind);
		}
	}

	public final String[] getTags() {
		return tags;
	}

	public final int getId() {
		return id;
	}

	public final void clearFlags() {
		flags = 0;
	}
	public final void markIdAndKind() {
		// 9 is bits 1 and 8, so write then emits the int 9, the int id and the kind byte, and
		// skips title and tags.
		flags |= 9;
	}

}
