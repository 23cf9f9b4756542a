package game.ui.crossServerFight;

import proto.ladder.LadderNode;
import proto.ladder.LadderNodeDetail;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

/**
 * Shared handler for replies 17418 (whole ladder) and 17420 (one node's detail). It is registered
 * only through setOnNetRcvAction, so the event is a NetEvent.
 */
class CrossServerFightView$5 implements ClickAction {
    final CrossServerFightView owner;

    CrossServerFightView$5(CrossServerFightView view) {
        owner = view;
    }

    @Override
    public void execute(BaseEvent e) {
        Packet packet = ((NetEvent) e).packet;
        switch (packet.getCode()) {
            case 17418:
                // Shows the bracket hidden in onOpened. Each reply is read into a new node before
                // the walk, so the earlier tree is dropped.
                owner.con_main.setVisible(true);
                owner.main_lad = null;
                owner.main_lad = new LadderNode();
                packet.read(owner.main_lad);
                owner.updateLadNode();
                return;
            case 17420:
                // Each detail reply replaces node_detail and opens the guess view with it.
                owner.node_detail = new LadderNodeDetail();
                packet.read(owner.node_detail);
                owner.updateLadNodeDetail();
                return;
            default:
                return;
        }
    }
}
