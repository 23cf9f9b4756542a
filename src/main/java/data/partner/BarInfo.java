/*
 * Carries tavern state as an int mask followed by up to five parts in bit order: a time int, a
 * count byte, a partner group, notice strings and a refresh boolean. There are no setters, so the
 * mask only comes from read, and write sends back exactly what was read.
 */
package data.partner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import model.partner.PartnerGroup;

/** Tavern state (8330, 8332, 8334, 8342). */
public final class BarInfo implements NetData
{
	private int flags;
	private int time;
	private byte count;
	private PartnerGroup partnerGroup;
	private String[] notices;
	private boolean refresh;

	public int getTime() { return time; }
	public byte getCount() { return count; }
	public PartnerGroup getPartnerGroup() { return partnerGroup; }
	public String[] getNotices() { return notices; }
	public boolean needsRefresh() { return refresh; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) time = dis.readInt();
		if ((flags & 2) != 0) count = dis.readByte();
		// The partner group reads its own part of the stream, and everything after bit 4 depends
		// on it using up exactly its own bytes.
		if ((flags & 4) != 0) (partnerGroup = new PartnerGroup()).read(dis);
		if ((flags & 8) != 0)
		{
			notices = new String[dis.readShort()];
			for (int i = 0; i < notices.length; i++)
				notices[i] = dis.readUTF();
		}
		if ((flags & 16) != 0) refresh = dis.readBoolean();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(time);
		if ((flags & 2) != 0) dos.writeByte(count);
		if ((flags & 4) != 0) partnerGroup.write(dos);
		if ((flags & 8) != 0)
		{
			dos.writeShort(notices.length);
			for (String e : notices)
				dos.writeUTF(e == null ? "" : e);
		}
		if ((flags & 16) != 0) dos.writeBoolean(refresh);
	}
}
