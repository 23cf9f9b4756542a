package app.ui.action;

import app.action.ClickAction;
import app.ui.Component;

/** An action that remembers the component it is attached to. */
public abstract class HostedClickAction implements ClickAction
{
	protected Component host;

	protected HostedClickAction(Component host)
	{
		this.host = host;
	}
}
