package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * Closes the role dialog and reopens the server list singleton, then consumes the click so no
 * other handler sees it.
 */
final class BackToServerListAction implements ClickAction
{
	final CreateRoleDialog owner;
	 BackToServerListAction(CreateRoleDialog createRoleDialog)
	{
		owner = createRoleDialog;
	}
	@Override
	public void execute(BaseEvent event)
	{
		owner.close();
		ServerListDialog.getInstance().open(true);
		event.consume();
	}
}
