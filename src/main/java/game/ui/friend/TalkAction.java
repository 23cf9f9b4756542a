package game.ui.friend;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;

import game.ui.chat.ChatWindow;

class TalkAction  implements ClickAction {
	final FriendMenuView owner;
	 TalkAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(TouchEvent e) {
		// Uses the friend last given to setInfo. The menu closes after the chat opens.
		ChatWindow.instance.openPrivateChenal(owner.friend.getId(),owner.friend.getName());
		owner.close();
		e.consume();
	}

}
