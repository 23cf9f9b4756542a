package proto.camp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One camp war match: the two account ids and the line shown for it. */
public final class MatchInfo implements NetData
{
	private int flags;
	private int leftId;
	private int rightId;
	private String text;

	public int getLeftId() { return leftId; }
	public int getRightId() { return rightId; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) leftId = dis.readInt();
		if ((flags & 2) != 0) rightId = dis.readInt();
		if ((flags & 4) != 0) text = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(leftId);
		if ((flags & 2) != 0) dos.writeInt(rightId);
		if ((flags & 4) != 0) dos.writeUTF(text == null ? "" : text);
	}

	/** The rich-text line shown in the match feed. */
	@Override
	public String toString() { return text; }
}
