package app.event.net;

import app.core.net.Packet;
import app.event.BaseEvent;

/** One received packet, handed to the bound actions. */
public class NetEvent extends BaseEvent
{
	public final Packet packet;

	public NetEvent(Packet packet)
	{
		this.packet = packet;
	}

	public static int toKey(short code)
	{
		return BaseEvent.toKey(KIND_NET, code);
	}

	@Override
	public int key()
	{
		return toKey(packet.getCode());
	}
}
