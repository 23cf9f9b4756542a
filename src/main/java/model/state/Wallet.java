package model.state;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.core.net.NetData;

/**
 * A buy counter of the player state, used for buying money (function 10) and vigour (function
 * 19): the buys left, the first and second value of the offer (shown after R.string.he and
 * R.string.hf/ld; the second is the "+N" notice after a buy).
 */
public final class Wallet implements NetData
{
	private int flags;
	private byte leftCount;
	private int income;
	private int expense;

	public byte getLeftCount() { return leftCount; }
	public int getIncome() { return income; }
	public int getExpense() { return expense; }

	/** Copies the fields that came in d (a MenuDelta counter). */
	public void apply(Wallet d)
	{
		if ((d.flags & 1) != 0) leftCount = d.leftCount;
		if ((d.flags & 2) != 0) income = d.income;
		if ((d.flags & 4) != 0) expense = d.expense;
		flags |= d.flags;
	}

	@Override
	public void read(DataInputStream dis) throws IOException
	{
		flags = dis.readInt();
		if ((flags & 1) != 0) leftCount = dis.readByte();
		if ((flags & 2) != 0) income = dis.readInt();
		if ((flags & 4) != 0) expense = dis.readInt();
	}

	@Override
	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeInt(flags);
		if ((flags & 1) != 0) dos.writeByte(leftCount);
		if ((flags & 2) != 0) dos.writeInt(income);
		if ((flags & 4) != 0) dos.writeInt(expense);
	}
}
