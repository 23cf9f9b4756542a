package com.game.duel;

import engine.core.action.ClickAction;
import engine.core.event.TouchEvent;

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

	public final void execute(TouchEvent across) {
		// Closes the box, then consumes the touch so it goes no further.
		dialog.close();

		across.consume();
	}// --end function
}// -----------------------------------------------
