/*
 * Click action that closes the MessageBox given at construction and then consumes the triggering
 * event; MessageBox.addButton falls back to it when no action is supplied.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 消息处理。
 * <p>
 * 不处理效果，直接关闭。</p>
 */
final class DismissAction implements ClickAction {
	final MessageBox dialog;

	DismissAction(MessageBox mbox) {
		dialog = mbox;
	}// -----------------------------------------------

	public final void execute(BaseEvent across) {
		dialog.close();

		across.consume();
	}// --end function
}// -----------------------------------------------
