/*
 * Handles a click on a personal-shop slot's buy button. When the button is valid, it checks the
 * player's trade right and game money against the item price. It then either shows a toast, or
 * sends the slot's item in a purchase packet and disables the button.
 */
package game.ui.shop;

import model.actor.AccountActor;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.core.net.Packet;

import game.data.delegate.AccountActorDelegate;

/**
 * 购买物品的行为
 */
class BuyItemClickAction implements ClickAction {
	/**
	 * The slot this action belongs to: its buyBtn validity gates the click, and its item is what
	 * gets sent.
	 */
	final PersonalShop.ItemInfo itemInfo;

	BuyItemClickAction(PersonalShop.ItemInfo iteminfo) {
		this.itemInfo = iteminfo;
	}

	@Override
	public void execute(BaseEvent evt) {
		AccountActor actor = AccountActorDelegate.instance.mAccountActor();
		// 可以被购买
		if (itemInfo.buyBtn.isValid()) {
			// A trade right of 0 blocks buying before money is checked. Money equal to the price
			// is enough, e.g. 50 money buys an item priced 50 and 49 does not.
			if (actor.getTradeRight() == 0) {
				GameActivityController.showToast(GameActivityController
						.getInstance().getString2(R.string.shop_buy_forbidden));
			} else if (actor.getGameMoney() < itemInfo.item.getPrice().getValue()) {
				GameActivityController.showToast(GameActivityController
						.getInstance().getString2(R.string.shop_money_lack));
			} else {
				Packet packet = Packet.create((short) 8321);
				// The flags are cleared and flag 2 set before the item is written; the trader dialog
				// sends 3.
				itemInfo.item.reset();
				itemInfo.item.addFlag(2);
				packet.write(itemInfo.item); // 写入数据
				GameActivityController.getInstance().getInputManager()
						.send(packet);
				// 防止玩家多次点击
				this.itemInfo.buyBtn.setValid(false);
			}

		}
	}
}
