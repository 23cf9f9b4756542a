/*
 * Menu click handler that opens a private chat channel with the menu's current friend by id and
 * name, then closes the menu.
 */
package game.ui.friend;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.ui.chat.ChatWindow;

class TalkAction  implements ClickAction {
	final FriendMenuView owner;
	 TalkAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(BaseEvent e) {
		ChatWindow.instance.openPrivateChenal(owner.friend.getId(),owner.friend.getName());
		owner.close();
		e.consume();
	}

}
