/*
 * Click handler that closes the owning friend menu and consumes the touch event.
 */
package game.ui.friend;

import app.action.ClickAction;
import app.event.BaseEvent;

class CloseAction   implements ClickAction {
	final FriendMenuView owner;

	 CloseAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(BaseEvent e) {
		owner.close();
		e.consume();
	}

}
