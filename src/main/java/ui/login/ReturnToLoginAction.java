/*
 * Closes the server list and reopens the StartMenu singleton, then consumes the click.
 */
package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

final class ReturnToLoginAction implements ClickAction {

	
	final ServerListDialog owner;

	 ReturnToLoginAction(ServerListDialog owner) {
		this.owner = owner;
	}
	@Override
	public void execute(BaseEvent event)
	{
		owner.close();
		StartMenu.instance.open(true);
		event.consume();


	}

}
