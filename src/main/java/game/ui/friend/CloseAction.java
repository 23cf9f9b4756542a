package game.ui.friend;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;

class CloseAction   implements ClickAction {
	final FriendMenuView owner;

	 CloseAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(TouchEvent e) {
		owner.close();
		e.consume();
	}

}
