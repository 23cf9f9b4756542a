package app.core.event.net;

import app.event.BaseEvent;

/** Keys of the request status events, by code. */
public final class ShortEventKey
{
	public static int of(short code)
	{
		return BaseEvent.toKey(BaseEvent.KIND_SHORT, code);
	}
}
