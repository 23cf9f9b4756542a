/*
 * Decodes and re-encodes a list of strings behind a flags int. Bit 1 gates a short count and that
 * many modified UTF-8 strings.
 */
package model.pay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A list of strings, e.g. the VIP detail lines (13063). */
public final class StringArrayData implements NetData
{
	private int flags;
	private String[] values;

	public String[] getValues() { return values; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Example: flags 1 with the strings "a" and "bc" takes 4 + 2 + (2+1) + (2+2) = 13
			// bytes.
			values = new String[dis.readShort()];
			for (int i = 0; i < values.length; i++)
				values[i] = dis.readUTF();
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null array is written as count 0 and a null entry as an empty string, so the
			// output always parses back.
			dos.writeShort(values == null ? 0 : values.length);
			for (int i = 0; values != null && i < values.length; i++)
				dos.writeUTF(values[i] == null ? "" : values[i]);
		}
	}
}
