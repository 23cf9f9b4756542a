package ui.login;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * StartMenu binds this to the net key for code 4097, so that event gets a handler which does
 * nothing.
 */
final class EmptyAction implements ClickAction {
	 
	final StartMenu owner;
 EmptyAction(StartMenu owner) {
		this.owner = owner;
	}

	@Override
	public void execute(BaseEvent event) {
		
	}

}
