/*
 * Reopens the shared friend menu for one friend row, placed at the touch point.
 */
package game.ui.friend;

import model.bean.Friend;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.touch.TouchEvent;

public class DelFriendAction implements ClickAction {
	private Friend friend;
	public DelFriendAction(Friend friend) {
		this.friend=friend;
	}
	@Override
	public void execute(BaseEvent event) {
		assert(friend!=null);
		// The cast needs a TouchEvent; any other event type throws ClassCastException.
		TouchEvent e=(TouchEvent)event;
		FriendMenuView.instance.close();
		FriendMenuView.instance.setInfo(friend,e.x,e.y);
		FriendMenuView.instance.open(true);
		event.consume();
	}
}
