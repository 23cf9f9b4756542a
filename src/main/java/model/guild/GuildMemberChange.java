/*
 * Reads one member change as a flags word, an optional kind byte (bit 1) and an optional
 * GuildMember (bit 2) parsed by its own read. write re-emits the same layout.
 */
package model.guild;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;
import proto.guild.GuildMember;

/** A member change inside GuildChange: kind 0 replace, 1 add, 2 remove. */
public final class GuildMemberChange implements NetData
{
	private int flags;
	private byte kind;
	private GuildMember member;

	public byte getKind() { return kind; }
	public GuildMember getMember() { return member; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) kind = dis.readByte();
		if ((flags & 2) != 0)
		{
			member = new GuildMember();
			member.read(dis);
		}
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(kind);
		// The member is written directly, so bit 2 needs a member object present.
		if ((flags & 2) != 0) member.write(dos);
	}
}
