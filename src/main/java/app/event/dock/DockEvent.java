package app.event.dock;

import app.event.BaseEvent;
import app.event.touch.TouchEvent;
import app.ui.Component;

/**
 * A dock event: a dragged component dropped at x, y (target is the dragged source), or a local
 * event that only carries a code (data changed, or the result of request code). A local event has
 * no target and no position and reaches its listeners wherever they sit.
 */
public class DockEvent extends BaseEvent
{
	public int x, y;
	public Component target;
	public final short code;

	public DockEvent(Component original, TouchEvent touch, short param)
	{
		this.target = original;
		this.x = touch.x;
		this.y = touch.y;
		this.code = param;
	}

	public DockEvent(short code)
	{
		this.code = code;
	}

	public static int toKey(short code)
	{
		return BaseEvent.toKey(KIND_DOCK, code);
	}

	@Override
	public int key()
	{
		return toKey(code);
	}
}
