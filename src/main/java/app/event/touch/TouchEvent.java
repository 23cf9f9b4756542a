package app.event.touch;

import app.event.BaseEvent;
import app.ui.Component;

/**
 * A touch in design coordinates. action: 0 confirmed tap, 1 down, 2 up, 3 move (dx, dy), 5 double tap.
 */
public class TouchEvent extends BaseEvent
{
	public final byte action;
	public int x, y;
	public int dx, dy;
	/** The component that took the event. */
	public Component target;

	public TouchEvent(byte action, int x, int y)
	{
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public TouchEvent(byte action, int x, int y, int dx, int dy)
	{
		this(action, x, y);
		this.dx = dx;
		this.dy = dy;
	}

	/** Touches are not bound by key; they go through the touch hooks. */
	@Override
	public int key()
	{
		return -1;
	}
}
