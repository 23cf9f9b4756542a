package game.ui.friend;

import model.bean.Friend;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;
import engine.core.event.touch.PointerEvent;

public class DelFriendAction implements ClickAction {
	private Friend friend;
	public DelFriendAction(Friend friend) {
		this.friend=friend;
	}
	@Override
	public void execute(TouchEvent event) {
		assert(friend!=null);
		PointerEvent e=(PointerEvent)event;
		// Closing first resets the shared menu before it is refilled for this friend and reopened
		// at the touch point.
		FriendMenuView.instance.close();
		FriendMenuView.instance.setInfo(friend,e.x,e.y);
		FriendMenuView.instance.open(true);
		event.consume();
	}
}
