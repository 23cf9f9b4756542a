/*
 * Reads a username (bit 1) and a password (bit 2), stored as modified-UTF-8 strings after an int
 * mask, into one shared instance. read leaves a field alone when its bit is clear, so a later
 * message without that bit keeps the earlier value.
 */
package model.account;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Login credentials sent back by the server (4098). */
public final class AccountInfo implements NetData
{
	private int flags;
	private String username;
	private String password;

	public String getUsername() { return username; }
	public String getPassword() { return password; }

	private static final AccountInfo instance = new AccountInfo();

	public static AccountInfo getInstance() { return instance; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) username = dis.readUTF();
		if ((flags & 2) != 0) password = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(username == null ? "" : username);
		if ((flags & 2) != 0) dos.writeUTF(password == null ? "" : password);
	}
}
