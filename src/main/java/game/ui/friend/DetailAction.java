/*
 * Menu click handler that opens the role view of the menu's current friend by id, then closes the
 * menu.
 */
package game.ui.friend;

import app.action.ClickAction;
import app.event.BaseEvent;

import game.ui.role.role.RoleView;

class DetailAction  implements ClickAction {
	final FriendMenuView owner;
	 DetailAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(BaseEvent e) {
		RoleView.showOtherRoleView(owner.friend.getId());
		owner.close();
		e.consume();
	}

}
