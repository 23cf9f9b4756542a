/*
 * Click action that starts a payment with the app context and the server ID selected in the server
 * list, then consumes the event when one is given.
 */
package app.pay;

import com.game.app.GameActivityController;

import app.action.ClickAction;
import app.event.BaseEvent;

import ui.login.ServerListDialog;

import wxd.util.Operate;

/**
 * 发起支付
 */
final class PayExecutor implements ClickAction {
	final PayManager owner;

	PayExecutor(PayManager owner) {
		this.owner = owner;
	}

	@Override
	public final void execute(BaseEvent event) {
		Operate.payMoney(GameActivityController.getInstance().getContext(),
				ServerListDialog.getInstance().getSelectedServerId());
		if (event != null) {
			event.consume();
		}
	}


}
