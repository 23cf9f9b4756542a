/*
 * Click handler for a forge button. When the host button is enabled and an item is set, it sends
 * packet 8229 with that item, but only if three checks pass: the forge cost is positive, the
 * account's game money covers it, and the item's template level is below the first actor's level.
 * After sending it disables the button. The host must be a TextButton, and the event is consumed
 * in every case.
 */
package game.ui.strengthen;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemUtil;

import app.ui.action.HostedClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import app.ui.widget.TextButton;
import app.ui.Component;

import com.game.app.GameActivityController;

import game.data.delegate.AccountActorDelegate;

public class ForgeAction extends HostedClickAction {

    private EquipItem item;

    public ForgeAction(Component component) {
        super(component);
    }

    @Override
    public void execute(BaseEvent event) {
        TextButton btn = (TextButton) host;
        if (btn.isEnabled() && item != null) {
            // A cost of 0 or less never sends. With cost 500 and 400 money, the next check stops
            // it.
            int cost_money = ItemUtil.getForgeCost(item);
            if (cost_money > 0) {
                AccountActor accountActor = AccountActorDelegate.instance.mAccountActor();
                if (cost_money <= accountActor.getGameMoney()) {
                    // The actor at index 0 is the level reference, so the account needs at least
                    // one actor.
                    ActorInfo mainActor = accountActor.getActors()[0];
                    if (item.getTemplate().getLevel() < mainActor.getLevel()) {
                        // The item itself is reset and flag 1 set before it is written, so
                        // the caller's object changes too.
                        item.reset();
                        item.addFlag(1);
                        Packet req = Packet.create((short) 8229);
                        req.write(item);
                        GameActivityController.getInstance().getInputManager().send(req);
                        btn.setEnabled(false);
                    }
                }
            }
        }
        event.consume();
    }

    public EquipItem getItem() {
        return item;
    }

    public void setItem(EquipItem item) {
        this.item = item;
    }

}
