/*
 * Default click action for MessageBox notices and alerts: it closes the box it was built with,
 * then consumes the event.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 消息处理。
 * <p>
 * 默认处理消息，直接关闭窗口。</p>
 */
final class OkAction implements ClickAction {
	final MessageBox dialog;

	OkAction(MessageBox mbox) {
		dialog = mbox;
	}// -----------------------------------------------

	public final void execute(BaseEvent across) {
		dialog.close();

		across.consume();
	}// --end function
}// -----------------------------------------------
