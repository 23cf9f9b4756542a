/*
 * Decodes and re-encodes one notice. After a flags int, bit 1 gates a short function id, and bits
 * 2 and 4 gate the title and content as modified UTF-8 strings, in that order.
 */
package model.player;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One newly opened function in the notice list (element of NoticeListData, 28677). */
public final class Notice implements NetData
{
	private int flags;
	private short functionId;
	private String title;
	private String content;

	public short getFunctionId() { return functionId; }
	public String getTitle() { return title; }
	public String getContent() { return content; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		// Fields whose bit is clear are not read and keep their earlier values.
		if ((flags & 1) != 0) functionId = dis.readShort();
		if ((flags & 2) != 0) title = dis.readUTF();
		if ((flags & 4) != 0) content = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeShort(functionId);
		// A set bit always has a string after it because null is written as empty. A read
		// therefore gives an empty string, not null.
		if ((flags & 2) != 0) dos.writeUTF(title == null ? "" : title);
		if ((flags & 4) != 0) dos.writeUTF(content == null ? "" : content);
	}
}
