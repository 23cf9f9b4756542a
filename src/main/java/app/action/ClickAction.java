package app.action;

import app.event.BaseEvent;

/** The callback of every hook: touch, focus, bound keys, timers, dialog buttons. The event may be null. */
public interface ClickAction
{
	void execute(BaseEvent e);
}
