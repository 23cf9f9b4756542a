/*
 * Decodes the server list into parallel arrays indexed by server position: the name, id, state,
 * hero class, hero count and address for entry i all sit at index i, alongside one notice string.
 * Each array arrives under its own flag bit with its own 16-bit count, and read does not check
 * that the counts match. indexOf maps a server id to a position, and getServerName uses it to look
 * up a name with a localized fallback.
 */
package net.login;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.core.net.NetData;

/** The game server list (4100): parallel arrays per server, and a notice. */
public final class ServerListData implements NetData
{
	private int flags;
	private String[] names;
	private int[] ids;
	private byte[] states;
	private byte[] playerClasses;
	private short[] playerCounts;
	private String[] addresses;
	private String notice;

	public String[] getNames() { return names; }
	public int[] getIds() { return ids; }
	public byte[] getStates() { return states; }
	/** Class of the player's best hero on each server. */
	public byte[] getPlayerClasses() { return playerClasses; }
	/** The player's heroes on each server; 0 = none yet. */
	public short[] getPlayerCounts() { return playerCounts; }
	/** Host and port of each server, as handleInput takes them. */
	public String[] getAddresses() { return addresses; }
	public String getNotice() { return notice; }

	/** Index of the server with this id, or -1. */
	public int indexOf(int serverId)
	{
		// Linear scan; when ids repeat, the first position wins.
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == serverId)
				return i;
		return -1;
	}

	/** The server's name, or the R.string.tm text when the id is not in the list. */
	public String getServerName(int serverId)
	{
		int i = indexOf(serverId);
		// An unknown id falls back to a string resource fetched through the controller singleton
		// instead of returning null.
		return i >= 0 ? names[i] : GameActivityController.getInstance().getString2(R.string.tm);
	}

	/**
	 * Shared by names (bit 1) and addresses (bit 32): a signed 16-bit count followed by that many
	 * modified-UTF-8 strings.
	 */
	private static String[] readStrings(DataInputStream dis) throws IOException
	{
		String[] a = new String[dis.readShort()];
		for (int i = 0; i < a.length; i++)
			a[i] = dis.readUTF();
		return a;
	}

	private static void writeStrings(DataOutputStream dos, String[] a) throws IOException
	{
		// A null array becomes count 0 and null elements become empty strings, so the count always
		// matches the strings that follow.
		dos.writeShort(a == null ? 0 : a.length);
		for (int i = 0; a != null && i < a.length; i++)
			dos.writeUTF(a[i] == null ? "" : a[i]);
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) names = readStrings(dis);
		if ((flags & 2) != 0)
		{
			ids = new int[dis.readShort()];
			for (int i = 0; i < ids.length; i++)
				ids[i] = dis.readInt();
		}
		if ((flags & 4) != 0)
		{
			states = new byte[dis.readShort()];
			// readFully blocks until all count bytes arrive or throws EOFException, so a short
			// stream never leaves a partly filled array.
			dis.readFully(states);
		}
		if ((flags & 8) != 0)
		{
			playerClasses = new byte[dis.readShort()];
			dis.readFully(playerClasses);
		}
		if ((flags & 16) != 0)
		{
			playerCounts = new short[dis.readShort()];
			for (int i = 0; i < playerCounts.length; i++)
				playerCounts[i] = dis.readShort();
		}
		if ((flags & 32) != 0) addresses = readStrings(dis);
		if ((flags & 64) != 0) notice = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) writeStrings(dos, names);
		if ((flags & 2) != 0)
		{
			dos.writeShort(ids == null ? 0 : ids.length);
			for (int i = 0; ids != null && i < ids.length; i++)
				dos.writeInt(ids[i]);
		}
		if ((flags & 4) != 0)
		{
			dos.writeShort(states == null ? 0 : states.length);
			if (states != null) dos.write(states);
		}
		if ((flags & 8) != 0)
		{
			dos.writeShort(playerClasses == null ? 0 : playerClasses.length);
			if (playerClasses != null) dos.write(playerClasses);
		}
		if ((flags & 16) != 0)
		{
			dos.writeShort(playerCounts == null ? 0 : playerCounts.length);
			for (int i = 0; playerCounts != null && i < playerCounts.length; i++)
				dos.writeShort(playerCounts[i]);
		}
		if ((flags & 32) != 0) writeStrings(dos, addresses);
		if ((flags & 64) != 0) dos.writeUTF(notice == null ? "" : notice);
	}
}
