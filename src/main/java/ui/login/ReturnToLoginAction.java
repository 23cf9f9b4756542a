package ui.login;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

final class ReturnToLoginAction implements ClickAction {

	
	final ServerListDialog owner;

	 ReturnToLoginAction(ServerListDialog owner) {
		this.owner = owner;
	}
	@Override
	public void execute(TouchEvent event)
	{
		// Closes the server list before reopening the StartMenu singleton. This mirrors
		// BackToServerListAction.
		owner.close();
		StartMenu.instance.open(true);
		event.consume();


	}

}
