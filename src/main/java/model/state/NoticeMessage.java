package model.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * A function notice popup: icon, text and a button that opens the function. Pushed by the
 * server (28680) or built locally.
 */
public final class NoticeMessage implements NetData
{
	/** The last pushed notice; cleared once FunctionNotice has shown it. */
	public static NoticeMessage current;

	private int flags;
	private byte type;
	private short funcId;
	private int iconId;
	private String detail;
	private String buttonText;

	/** 0 = function icon, 1 and 3 = item icon, 2 = head icon. */
	public byte getType() { return type; }
	public short getFuncId() { return funcId; }
	public void setFuncId(short v) { funcId = v; flags |= 2; }
	public int getIconId() { return iconId; }
	public String getDetail() { return detail; }
	public void setDetail(String v) { detail = v; flags |= 8; }
	public String getButtonText() { return buttonText; }
	public void setButtonText(String v) { buttonText = v; flags |= 16; }

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) type = dis.readByte();
		if ((flags & 2) != 0) funcId = dis.readShort();
		if ((flags & 4) != 0) iconId = dis.readInt();
		if ((flags & 8) != 0) detail = dis.readUTF();
		if ((flags & 16) != 0) buttonText = dis.readUTF();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(type);
		if ((flags & 2) != 0) dos.writeShort(funcId);
		if ((flags & 4) != 0) dos.writeInt(iconId);
		if ((flags & 8) != 0) dos.writeUTF(detail == null ? "" : detail);
		if ((flags & 16) != 0) dos.writeUTF(buttonText == null ? "" : buttonText);
	}
}
