/*
 * Runs after the refresh is confirmed: it blanks all six shop slots, then sends a packet with code
 * 8322 and no body.
 */
package game.ui.shop;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

class RefreshItemsAction implements ClickAction {
	final PersonalShop shop;

	RefreshItemsAction(PersonalShop shop) {
		this.shop = shop;
	}

	@Override
	public void execute(BaseEvent evt) {
		shop.clear(); // 先清空
		GameActivityController.getInstance().getInputManager()
				.send(Packet.create((short) 8322));
	}

}
