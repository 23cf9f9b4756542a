/*
 * Buy-button handler that, while the button is enabled, sends a 0x2026 request carrying a set
 * optional short of 19.
 */
package game.ui.function;

import net.lorronia.OptionalShortData;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

class UseAction implements ClickAction {
	final FunctionBuyVigourView owner;

	UseAction(FunctionBuyVigourView owner){ this.owner=owner; }

	@Override
	public void execute(BaseEvent e) {
		if(owner.button.isEnabled()){
			Packet p = Packet.create((short)0x2026);
			OptionalShortData r = new OptionalShortData();
			r.setValue((short)19);
			r.markValueSet();
			p.write(r);
			// Disabled before sending, so further taps send nothing until refresh re-enables the
			// button.
			owner.button.setEnabled(false);
			GameActivityController.getInstance().getInputManager().send(p);
		}
		e.consume();
	}
}
