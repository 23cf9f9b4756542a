package game.ui.function;

import model.bean.BuyRequest;

import com.game.app.GameActivityController;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;
import engine.core.net.Packet;

class UseAction implements ClickAction {
	final FunctionBuyVigourView owner;

	UseAction(FunctionBuyVigourView owner){ this.owner=owner; }

	@Override
	public void execute(TouchEvent e) {
		if(owner.button.getText2()){
			Packet p = Packet.create((short)0x2026);
			BuyRequest r = new BuyRequest();
			r.setCode((short)19);
			r.build();
			p.write(r);
			// Stays disabled until the next refresh. This blocks repeat requests while a reply is
			// pending.
			owner.button.setEnabled(false);
			GameActivityController.getInstance().getNetwork().send(p);
		}
		e.consume();
	}
}
