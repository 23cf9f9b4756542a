package net.lorronia;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * A short that follows the four-byte flags word only when bit 1 is set. Otherwise the flags word
 * is all that is written.
 */
public final class OptionalShortData implements NetData
{
	/** mark readed from input stream or write to output stream or not */
	private int flags;

	private short value = (short) 0;

	public final short getValue() {
		return value;
	}

	public final void setValue(short value) {
		this.value = value;
	}

	/** Only sets bit 1. Without it, write skips the value even after setValue. */
	public final void markValueSet() {
		flags |= 1;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();

		if (((flags & 1) != 0))
		{
			value = dis.readShort();
		}
	}

	@Override
	public final void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);

		if ((flags & 1) != 0)
		{
			dos.writeShort(value);
		}
	}

}
