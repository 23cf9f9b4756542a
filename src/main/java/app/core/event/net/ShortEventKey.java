package app.core.event.net;

import app.event.net.NetEvent;

/**
 * Keys of received packets by their (short) code: the same key as NetEvent's, so NetActions'
 * 4096/4097 bindings take the server's error packets (ShowStringAction leaves 4097 unconsumed for
 * StartMenu's own binding of it).
 */
public final class ShortEventKey
{
	public static int of(short code)
	{
		return NetEvent.toKey(code);
	}
}
