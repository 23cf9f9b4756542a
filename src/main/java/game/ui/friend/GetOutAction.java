/*
 * Menu click handler that sends the current friend in a 0x2045 packet, then closes the menu.
 */
package game.ui.friend;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

class GetOutAction implements ClickAction {
	final FriendMenuView owner;

	 GetOutAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(BaseEvent e) {
		Packet p = Packet.create((short)0x2045);
		// Called before write, so the packet carries the friend as it stands after syncState.
		owner.friend.syncState();
		p.write(owner.friend);
		GameActivityController.getInstance().getInputManager().send(p);
		owner.close();
		e.consume();
	}
}
