/*
 * Network-receipt action that removes from the wait overlay every pending request whose value
 * equals requestId, closing the overlay if none remain.
 */
package com.game.duel;

import app.action.ClickAction;
import app.event.BaseEvent;

/**
 * 收到回应后移除对应的等待
 * 
 */
final class WaitTimeoutAction implements ClickAction {
	final WaitOverlay.WaitOverlayView overlay;

	final short requestId;

	WaitTimeoutAction(WaitOverlay.WaitOverlayView ov, short rid) {
		overlay = ov;

		requestId = rid;
	}

	public final void execute(BaseEvent ev) {
		overlay.removeByValue(requestId);
	}
}// -----------------------------------------------
