/*
 * Sends a store sort request: each click builds an item operation for location 2 with flag 1,
 * writes it into a packet of type 8215, sends it through the input manager and consumes the event.
 */
package game.ui.bag;

import model.item.ItemOperation;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.core.net.Packet;
import app.event.BaseEvent;

class StoreSortAction implements ClickAction {

	final StoreView storeView;

	StoreSortAction(StoreView storeView) {
		this.storeView = storeView;
	}

	@Override
	public void execute(BaseEvent te) {
		ItemOperation op = new ItemOperation();
		op.setLocation((byte) 2);
		op.addFlag(1);
		Packet p = Packet.create((short) 8215);
		p.write(op);
		GameActivityController.getInstance().getInputManager().send(p);
		te.consume();
	}
}
