package game.ui.crossServerFight;

import app.action.ClickAction;
import app.event.BaseEvent;

class CrossServerFightView$2 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$2(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(BaseEvent e) {
        // Opens the support view and consumes the touch so it is not handled further.
        SupportView.instance.open(true);
        e.consume();
    }
}
