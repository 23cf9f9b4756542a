package game.ui.crossServerFight;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;

class CrossServerFightView$4 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$4(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(TouchEvent e) {
        // Opens the champion list and consumes the touch so it is not handled further.
        ChampionListView.instance.open(true);
        e.consume();
    }
}
