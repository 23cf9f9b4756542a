package app.event;

/**
 * A consumable event. Its key picks the action bound in an EventDispatcher; dispatch stops once
 * the event is consumed.
 */
public abstract class BaseEvent
{
	/** Key kinds: the high half of a key, so equal codes of different kinds never meet. */
	public static final int KIND_NET = 1, KIND_DOCK = 2, KIND_BYTE = 3;

	private boolean consumed;

	public static int toKey(int kind, int code)
	{
		return (kind << 16) | (code & 0xFFFF);
	}

	public abstract int key();

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
