/*
 * Carries an update url (bit 1) and a version short (bit 2) as a flag-prefixed record, where read
 * and write handle the int flags first and then only the flagged fields, in that order. A null url
 * is written as an empty string.
 */
package net.lorronia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * 版本信息
 */
public final class VersionInfo implements NetData
{
	private int flags;
	/** 更新版本地址 **/
	private String url = null;
	public final String getUrl() {
		return url;
	}

	/** 版本 **/
	private short version = 0;


	@Override
	public final void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();

		if (((flags & 1) != 0))
		{
			url = dis.readUTF();
		}
		if (((flags & 2) != 0))
		{
			version = dis.readShort();
		}
	}

	@Override
	public final void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);

		if ((flags & 1) != 0)
		{
			dos.writeUTF(url == null ? "" : url);
		}
		if ((flags & 2) != 0)
		{
			dos.writeShort(version);
		}
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final short getVersion() {
		return version;
	}

}
