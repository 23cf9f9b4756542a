/*
 * Handles payment completion by showing a short toast, whatever the order value.
 */
package app.pay;

import com.game.app.GameActivityController;

import wxd.util.OperateGame;

/**
 * 支付完成
 */
public final class PayFinishListener implements OperateGame {

	@Override
	public final void payFinish(String order) {
		GameActivityController.showToast("充值已提交");
	}
}
