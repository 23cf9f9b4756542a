package ui.login;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

/**
 * Does nothing and leaves the event unconsumed. StartMenu binds it to a network code.
 */
final class EmptyAction implements ClickAction {
	 
	final StartMenu owner;
 EmptyAction(StartMenu owner) {
		this.owner = owner;
	}

	@Override
	public void execute(TouchEvent event) {
		
	}

}
