package net.login;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Login credentials: written as the login (4097), relogin (4109) and, ahead of the actor, the new role (8192) request. */
public final class LoginData implements NetData
{
	private int flags;
	private String account;
	private String session;
	private String userId;
	private String spId;
	private int serverId;

	public void setAccount(String v) { account = v; flags |= 1; }
	public void setSession(String v) { session = v; flags |= 2; }
	public void setUserId(String v) { userId = v; flags |= 32; }
	public void setSpId(String v) { spId = v; flags |= 512; }
	/** The game server picked in the server list (4105). */
	public void setServerId(int v) { serverId = v; flags |= 128; }

	public String getAccount() { return account; }
	public String getSession() { return session; }
	/** The server of the last 4105 request written, 0 before any; it stays until another is written. */
	public int getLastServerId() { return lastServerId; }
	public int getFlags() { return flags; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) account = dis.readUTF();
		if ((flags & 2) != 0) session = dis.readUTF();
		if ((flags & 32) != 0) userId = dis.readUTF();
		if ((flags & 128) != 0) serverId = dis.readInt();
		if ((flags & 512) != 0) spId = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		current = this;
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeUTF(account == null ? "" : account);
		if ((flags & 2) != 0) dos.writeUTF(session == null ? "" : session);
		if ((flags & 32) != 0) dos.writeUTF(userId == null ? "" : userId);
		if ((flags & 128) != 0) dos.writeInt(lastServerId = serverId);
		if ((flags & 512) != 0) dos.writeUTF(spId == null ? "" : spId);
	}

	/** The login data written last; a new role (8192) sends it again. */
	private static LoginData current = new LoginData();

	public static LoginData current() { return current; }

	private static int lastServerId;

	/** ORs bits into the flags word. */
	public void addFlag(int flag) { flags |= flag; }
}
