package app.core.event.net;

import app.event.BaseEvent;

/** Keys of the network status events: 1 the connection failed, 2 the connection was lost. */
public final class ByteEventKey
{
	public static int of(byte status)
	{
		return BaseEvent.toKey(BaseEvent.KIND_BYTE, status);
	}
}
