/*
 * Carries the invite reward state as a flags int followed by only the fields whose bits are set:
 * the tier list, code visibility and code, inviter visibility and inviter, the invited names and
 * the help text. Each Tier holds its own flags, threshold and InviteAwardItem list, so read()
 * recurses through three levels of the same bit-gated format. To build a request, setInviteMan()
 * marks bit 16 and finish() drops every other bit, so write() emits only the flags int and the
 * inviter string.
 */
package model.invite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** Invite rewards state: read from 16897, 16899, 16901, 16903 and 16905; written as the 16900 request (inviter only). */
public final class InviteInfo implements NetData
{
	/**
	 * Presence bits are 1 tiers, 2 code shown, 4 code, 8 inviter shown, 16 inviter, 32 invite list
	 * and 64 help text; read() overwrites any bit a setter set.
	 */
	private int flags;
	private Tier[] tiers;
	private boolean inviteCodeShown;
	private String inviteCode;
	private boolean inviteManShown;
	private String inviteMan;
	private String[] inviteList;
	private String helpText;

	public Tier[] getTiers() { return tiers; }
	public boolean isInviteCodeShown() { return inviteCodeShown; }
	public String getInviteCode() { return inviteCode; }
	public boolean isInviteManShown() { return inviteManShown; }
	public String getInviteMan() { return inviteMan; }
	public void setInviteMan(String v) { inviteMan = v; flags |= 16; }
	public String[] getInviteList() { return inviteList; }
	public String getHelpText() { return helpText; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0)
		{
			// Counts travel as signed 16-bit shorts, so each list holds 0 to 32767 entries; a
			// count of 0 gives an empty array, not null.
			tiers = new Tier[dis.readShort()];
			for (int i = 0; i < tiers.length; i++)
			{
				tiers[i] = new Tier();
				tiers[i].read(dis);
			}
		}
		if ((flags & 2) != 0) inviteCodeShown = dis.readBoolean();
		if ((flags & 4) != 0) inviteCode = dis.readUTF();
		if ((flags & 8) != 0) inviteManShown = dis.readBoolean();
		if ((flags & 16) != 0) inviteMan = dis.readUTF();
		if ((flags & 32) != 0)
		{
			inviteList = new String[dis.readShort()];
			for (int i = 0; i < inviteList.length; i++)
				inviteList[i] = dis.readUTF();
		}
		if ((flags & 64) != 0) helpText = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0)
		{
			// A null list with its bit set is written as count 0, so the reader still finds a
			// well-formed, empty section.
			int n = tiers == null ? 0 : tiers.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				tiers[i].write(dos);
		}
		if ((flags & 2) != 0) dos.writeBoolean(inviteCodeShown);
		if ((flags & 4) != 0) dos.writeUTF(inviteCode == null ? "" : inviteCode);
		if ((flags & 8) != 0) dos.writeBoolean(inviteManShown);
		if ((flags & 16) != 0) dos.writeUTF(inviteMan == null ? "" : inviteMan);
		if ((flags & 32) != 0)
		{
			int n = inviteList == null ? 0 : inviteList.length;
			dos.writeShort(n);
			for (int i = 0; i < n; i++)
				dos.writeUTF(inviteList[i] == null ? "" : inviteList[i]);
		}
		if ((flags & 64) != 0) dos.writeUTF(helpText == null ? "" : helpText);
	}

	/** Keeps only the inviter, which is all the 16900 request carries. */
	public void finish() { flags &= 16; }

	/** The awards for reaching one invite count. */
	public static final class Tier implements NetData
	{
		/**
		 * Tier presence bits are 1 threshold and 2 awards; each award then carries its own flags
		 * word.
		 */
		private int flags;
		private int threshold;
		private InviteAwardItem[] awards;

		public int getThreshold() { return threshold; }
		public InviteAwardItem[] getAwards() { return awards; }

		@Override
		public void read(DataInputStream dis) throws IOException
		{
			flags = dis.readInt();
			if ((flags & 1) != 0) threshold = dis.readInt();
			if ((flags & 2) != 0)
			{
				awards = new InviteAwardItem[dis.readShort()];
				for (int i = 0; i < awards.length; i++)
				{
					awards[i] = new InviteAwardItem();
					awards[i].read(dis);
				}
			}
		}

		@Override
		public void write(DataOutputStream dos) throws IOException
		{
			dos.writeInt(flags);
			if ((flags & 1) != 0) dos.writeInt(threshold);
			if ((flags & 2) != 0)
			{
				int n = awards == null ? 0 : awards.length;
				dos.writeShort(n);
				for (int i = 0; i < n; i++)
					awards[i].write(dos);
			}
		}
	}
}
