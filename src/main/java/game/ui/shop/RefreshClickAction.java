/*
 * Handles the personal shop's refresh button. With less than 50 game money it shows a message;
 * with 50 or more it opens a confirm dialog whose confirm action is the shop's RefreshItemsAction
 * and which has no cancel action.
 */
package game.ui.shop;

import model.actor.AccountActor;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;

import app.ui.widget.Dialogs;

import game.data.delegate.AccountActorDelegate;

/**
 * 刷新按钮点击
 */
class RefreshClickAction implements ClickAction {
	final PersonalShop shop;

	RefreshClickAction(PersonalShop shop) {
		this.shop = shop;
	}

	@Override
	public void execute(BaseEvent evt) {
		AccountActor actor = AccountActorDelegate.instance.mAccountActor();
		if (actor.getGameMoney() < 50) {
			Dialogs.showMessage(GameActivityController
					.getInstance().getString2(R.string.personal_shop_refresh_lack));
		} else {
			Dialogs.showConfirm(
					GameActivityController.getInstance().getString2(R.string.personal_shop_refresh_confirm),
					shop.refItemAction, null);
		}
	}
}
