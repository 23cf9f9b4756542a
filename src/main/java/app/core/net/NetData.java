package app.core.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A body part of a packet: an int of flags first, then each field whose bit is set.
 */
public interface NetData
{
	void read(DataInputStream dis) throws IOException;

	void write(DataOutputStream dos) throws IOException;
}
