/*
 * Static front for one modal, always-on-top animated window that stays open while any tracked
 * request is pending. Requests are stored by id together with a value. Adding one opens the window
 * and binds a WaitTimeoutAction to network receipt of that value. Removing by id or by value
 * closes the window once the map is empty. init must run before any other static method, since
 * each one uses the overlay field.
 */
package com.game.duel;

import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.Window;

import game.ui.skin.AnimSkin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 等待请求
 * 
 */
public final class WaitOverlay extends Window {
	static final class WaitOverlayView extends Window {
		/**
		 * Maps request id to value. Several ids may share a value, and removeByValue drops all of
		 * them.
		 */
		Map pending = null;

		WaitOverlayView() {
			setAlign(HAlign.Center, VAlign.Center);
			setAlwaysOnTop(true);
			setModal(true);

			setSize(100, 100);

			setSkin(new AnimSkin(155, 0));
			pending = new HashMap();
		}

		/**
		 * Clearing on close keeps old requests out of the next open.
		 */
		public void onClosed() {
			pending.clear();

			super.onClosed();
		}

		final void clearAll() {
			pending.clear();

			close();
		}

		final void removeByValue(short value) {
			Iterator iter = pending.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry pair = (Map.Entry) iter.next();

				if (((Short) pair.getValue()).shortValue() == value)
					iter.remove();
			}

			if (pending.isEmpty()) {
				pending.clear();

				close();
			}
		}

		final void addRequest(short id, short value) {
			// Duplicate ids are checked only by an assertion; with assertions off, a second put
			// replaces the earlier value.
			assert (false == pending.containsKey(id));

			pending.put(id, value);

			if (isActive() == false) {
				open();
			}

			// When that value arrives over the network, WaitTimeoutAction removes every id waiting
			// on it.
			setOnNetRcvAction(value, new WaitTimeoutAction(this, value));
		}

		final void removeRequest(short id) {
			if (pending.containsKey(id))
				pending.remove(new Short(id));

			if (pending.isEmpty()) {
				pending.clear();

				close();
			}
		}
	}

	// ----
	private static WaitOverlayView overlay = null;

	public static void init() {
		overlay = new WaitOverlayView();
	}

	public static void removeRequest(short id) {
		overlay.removeRequest(id);
	}

	public static void addRequest(short id, short value) {
		overlay.addRequest(id, value);
	}

	public static void addDefaultRequest() {
		// NOTE:如果有旧的请求清除
		overlay.removeByValue((short) 4098);// 旧的去除
	}

	public static void addEmptyRequest() {
		// Uses id 0 with value 0; removeEmptyRequest removes it by id, and only while the overlay
		// is active.
		overlay.addRequest((short) 0, (short) 0);
	}

	public static void removeEmptyRequest() {
		if (overlay.isActive())
			overlay.removeRequest((short) 0);
	}

	public static void clearRequests() {
		if (overlay.isActive())
			overlay.clearAll();
	}

	public static boolean isWaiting() {
		return overlay.isActive();
	}
}// -----------------------------------------------
