package app.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** The property rows of a player's heroes (8225), one int row per hero; requested by role id (8224). */
public final class RoleProList implements NetData
{
	private int flags;
	private int roleId;
	private int[][] properties;

	public int getRoleId() { return roleId; }
	public void setRoleId(int v) { roleId = v; flags |= 1; }
	public int[][] getProperties() { return properties; }

	/** The setter already marks its field; nothing is left to do before the body is written. */
	public void write() {}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) roleId = dis.readInt();
		if ((flags & 2) != 0)
		{
			properties = new int[dis.readShort()][];
			for (int i = 0; i < properties.length; i++)
			{
				properties[i] = new int[dis.readShort()];
				for (int j = 0; j < properties[i].length; j++)
					properties[i][j] = dis.readInt();
			}
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeInt(roleId);
		if ((flags & 2) != 0)
		{
			dos.writeShort(properties == null ? 0 : properties.length);
			for (int i = 0; properties != null && i < properties.length; i++)
			{
				dos.writeShort(properties[i].length);
				for (int j = 0; j < properties[i].length; j++)
					dos.writeInt(properties[i][j]);
			}
		}
	}
}
