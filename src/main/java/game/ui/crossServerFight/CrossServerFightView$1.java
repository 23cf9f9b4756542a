package game.ui.crossServerFight;

import app.action.ClickAction;
import app.event.BaseEvent;

class CrossServerFightView$1 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$1(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(BaseEvent e) {
        // Closes through the singleton, the same object as owner, and consumes the touch.
        CrossServerFightView.instance.close();
        e.consume();
    }
}
