package game.ui.crossServerFight;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

class CrossServerFightView$3 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$3(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(TouchEvent e) {
        // Opens the reward view and consumes the touch so it is not handled further.
        RewardView.instance.open(true);
        e.consume();
    }
}
