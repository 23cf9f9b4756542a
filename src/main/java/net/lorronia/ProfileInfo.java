package net.lorronia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** name and value, each read or written only when its flag bit is set */
public final class ProfileInfo implements NetData
{
	/** mark readed from input stream or write to output stream or not */
	private int flags;

	private String name = null;

	public final String getName() {
		return name;
	}

	private byte value = (byte) 0;

	@Override
	public final void read(DataInputStream dis) throws IOException
	{
		// Unset bits leave name and value as they were: null and 0 on a fresh object.
		flags = dis.readInt();

		if (((flags & 1) != 0))
		{
			name = dis.readUTF();
		}
		if (((flags & 2) != 0))
		{
			value = dis.readByte();
		}
	}

	@Override
	public final void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);

		if ((flags & 1) != 0)
		{
			// A null name is sent as an empty string, so after a round trip null and empty look
			// the same.
			dos.writeUTF(name == null ? "" : name);
		}
		if ((flags & 2) != 0)
		{
			dos.writeByte(value);
		}
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final byte getValue() {
		return value;
	}
	/**
	 * Only sets bit 1. Without it, write skips the name even after setName.
	 */
	public final void markNameSet() {
		flags |= 1;
	}

}
