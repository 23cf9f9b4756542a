/*
 * Encodes and decodes a chat line as a flags word whose eight low bits each mark one optional
 * field. The fields are read and written in a fixed order: channel, text, target id, sender id,
 * sender name, VIP level, item id, target name. The put overloads and addField set bits, so
 * whatever a caller fills is what write emits. richText is kept on the object only, and read and
 * write never touch it.
 */
package net.chat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/** A chat line (read 20482, sent 20481). Channel 1 world, 2 family, 4 private, 5 system. */
public final class ChatMessage implements NetData
{
	private int flags;
	private byte channel;
	private String text;
	private int targetId;
	private int senderId;
	private String senderName;
	private byte vipLevel;
	private long itemId;
	private String targetName;
	private String richText;

	public byte getChanel() { return channel; }
	/**
	 * The chosen overload decides which field is set: put((byte) 1) sets the channel, while a
	 * plain literal put(1) resolves to put(int) and sets targetId under bit 4.
	 */
	public void put(byte v) { channel = v; flags |= 1; }
	public String getText() { return text; }
	public void put(String v) { text = v; flags |= 2; }
	public void put(int v) { targetId = v; flags |= 4; }
	public int getSenderId() { return senderId; }
	public String getSenderName() { return senderName; }
	public byte getVipLevel() { return vipLevel; }
	public long getItemId() { return itemId; }
	public void put(long v) { itemId = v; flags |= 64; }
	public String getTargetName() { return targetName; }
	public String getRichText() { return richText; }
	public void setRichText(String v) { richText = v; }

	/** Channel 5 carries system messages. */
	public boolean isFromPlayer() { return channel != 5; }
	/**
	 * Bits 8, 16, 32 and 128 have no setter of their own, so addField is how they enter the flags
	 * word.
	 */
	public void addField(int bit) { flags |= bit; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		// The flags word is replaced, not merged, so fields whose bits are clear keep whatever an
		// earlier read or put left.
		flags = dis.readInt();
		if ((flags & 1) != 0) channel = dis.readByte();
		if ((flags & 2) != 0) text = dis.readUTF();
		if ((flags & 4) != 0) targetId = dis.readInt();
		if ((flags & 8) != 0) senderId = dis.readInt();
		if ((flags & 16) != 0) senderName = dis.readUTF();
		if ((flags & 32) != 0) vipLevel = dis.readByte();
		if ((flags & 64) != 0) itemId = dis.readLong();
		if ((flags & 128) != 0) targetName = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(channel);
		// Null strings go out as empty strings, so the reader gets "" rather than null.
		if ((flags & 2) != 0) dos.writeUTF(text == null ? "" : text);
		if ((flags & 4) != 0) dos.writeInt(targetId);
		if ((flags & 8) != 0) dos.writeInt(senderId);
		if ((flags & 16) != 0) dos.writeUTF(senderName == null ? "" : senderName);
		if ((flags & 32) != 0) dos.writeByte(vipLevel);
		if ((flags & 64) != 0) dos.writeLong(itemId);
		if ((flags & 128) != 0) dos.writeUTF(targetName == null ? "" : targetName);
	}
}
