package game.ui.crossServerFight;

import app.action.ClickAction;
import app.event.BaseEvent;

class CrossServerFightView$3 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$3(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(BaseEvent e) {
        // Opens the reward view and consumes the touch so it is not handled further.
        RewardView.instance.open(true);
        e.consume();
    }
}
