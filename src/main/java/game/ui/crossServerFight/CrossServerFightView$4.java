package game.ui.crossServerFight;

import app.action.ClickAction;
import app.event.BaseEvent;

class CrossServerFightView$4 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$4(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(BaseEvent e) {
        // Opens the champion list and consumes the touch so it is not handled further.
        ChampionListView.instance.open(true);
        e.consume();
    }
}
