package ui.login;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

final class BackToServerListAction implements ClickAction
{
	final CreateRoleDialog owner;
	 BackToServerListAction(CreateRoleDialog createRoleDialog)
	{
		owner = createRoleDialog;
	}
	@Override
	public void execute(TouchEvent event)
	{
		// Closes this dialog before reopening the server list singleton. Consuming the event stops
		// further handling.
		owner.close();
		ServerListDialog.getInstance().open(true);
		event.consume();
	}
}
