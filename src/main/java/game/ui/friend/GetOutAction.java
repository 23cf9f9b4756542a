package game.ui.friend;

import com.game.app.GameActivityController;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;
import engine.core.net.Packet;

class GetOutAction implements ClickAction {
	final FriendMenuView owner;

	 GetOutAction(FriendMenuView owner){ this.owner=owner; }

	@Override
	public void execute(TouchEvent e) {
		Packet p = Packet.create((short)0x2045);
		// Reset and sync run before writing, so the packet carries the friend's updated state.
		owner.friend.resetState();
		owner.friend.syncState();
		p.write(owner.friend);
		GameActivityController.getInstance().getNetwork().send(p);
		owner.close();
		e.consume();
	}
}
