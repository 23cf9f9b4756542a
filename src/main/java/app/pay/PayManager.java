/*
 * Shared singleton whose callback is a PayExecutor bound to it.
 */
package app.pay;

import app.action.ClickAction;

/**
 * 支付管理
 */
public final class PayManager {
	public static PayManager instance = new PayManager();
	public ClickAction callback = new PayExecutor(this);

}
