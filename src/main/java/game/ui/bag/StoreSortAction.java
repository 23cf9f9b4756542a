package game.ui.bag;

import model.item.ItemOperation;

import com.game.app.GameActivityController;

import app.event.action.ClickAction;
import app.event.message.Packet;
import app.event.input.TouchEvent;

class StoreSortAction implements ClickAction {

	final StoreView storeView;

	StoreSortAction(StoreView storeView) {
		this.storeView = storeView;
	}

	@Override
	public void execute(TouchEvent te) {
		ItemOperation op = new ItemOperation();
		op.setMode((byte) 2);
		op.setTarget(1);
		Packet p = Packet.create((short) 8215);
		p.setData(op);
		GameActivityController.getInstance().getInputManager().sendPacket(p);
		// Consuming the tap stops it from being handled again once the sort request is sent.
		te.consume();
	}
}
