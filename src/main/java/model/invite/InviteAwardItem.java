/*
 * Holds one award entry as a flags int followed by only the fields whose bits are set: id, name,
 * reward text and state, in that fixed order. read() and write() walk the bits identically, so an
 * entry filled by read() can be sent back once finish() has trimmed it to the id.
 */
package model.invite;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** One invite award: read from 16907 and 16908, written as the 16906 claim (id only). */
public final class InviteAwardItem implements NetData
{
	/**
	 * Presence bits are 1 id, 2 name, 4 reward text and 8 state; read() replaces the whole word,
	 * including any bit setId() had set.
	 */
	private int flags;
	private byte id;
	private String name;
	private String rewardText;
	private byte state;

	public byte getId() { return id; }
	public void setId(byte v) { id = v; flags |= 1; }
	public String getName() { return name; }
	public String getRewardText() { return rewardText; }
	public byte getState() { return state; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) id = dis.readByte();
		if ((flags & 2) != 0) name = dis.readUTF();
		if ((flags & 4) != 0) rewardText = dis.readUTF();
		if ((flags & 8) != 0) state = dis.readByte();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(id);
		// A null string goes out as empty text, since writeUTF cannot take null; it fails with
		// UTFDataFormatException if the encoded text exceeds 65535 bytes.
		if ((flags & 2) != 0) dos.writeUTF(name == null ? "" : name);
		if ((flags & 4) != 0) dos.writeUTF(rewardText == null ? "" : rewardText);
		if ((flags & 8) != 0) dos.writeByte(state);
	}

	/** Keeps only the id, which is all the claim carries. */
	public void finish() { flags &= 1; }
}
