/*
 * Refreshes the vigour dialog and posts a notice with its vigour value. Once the left count hits
 * zero, it closes the dialog with a message box.
 */
package game.ui.function;

import core.state.FunctionStates;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MessageBox;

import app.action.ClickAction;
import app.event.BaseEvent;

class RefreshAction implements ClickAction {
	final FunctionBuyVigourView owner;
	RefreshAction(FunctionBuyVigourView owner){ 
		this.owner = owner;
	}
	@Override
	public void execute(BaseEvent e) {
		// Runs first so view exists and vigour is current before the notice uses them.
		owner.refresh();
		owner.view.addNotice(GameActivityController.getInstance().getString2(R.string.hN)+owner.vigour+GameActivityController.getInstance().getString2(R.string.uQ));
		if(FunctionStates.instance.vigour.getLeftCount()==0){
			owner.close();
			MessageBox.showText(GameActivityController.getInstance().getString2(R.string.hb));
		}
		
		e.consume();
	}

}
