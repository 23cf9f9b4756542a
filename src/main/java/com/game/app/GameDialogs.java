/*
 * Holds the confirm dialogs for network loss and logout. Each one is built on first use, and the
 * same Window is reopened afterwards. autoReconnect is read by ReconnectAction, and useDialog by
 * showLogoutDialog.
 */
package com.game.app;

import app.core.net.Packet;
import app.ui.widget.Dialogs;
import app.ui.widget.Window;

public final class GameDialogs {
	private static Window networkDialog = null;
	static Window retryDialog = null;
	private static Window logoutDialog = null;
	public static boolean autoReconnect = true;
	public static boolean useDialog = false;
	
	public static final void showNetworkDialog() {
		if (networkDialog == null) {
			ReconnectAction reconnectAction = new ReconnectAction();
			networkDialog = Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.aI), reconnectAction, null);
		} else {
			networkDialog.open();
		}
	}
	
	public static final void showLogoutDialog() {
		if (useDialog) {
			if (logoutDialog == null) {
				LogoutAction logoutAction = new LogoutAction();
				logoutDialog = Dialogs.showConfirm(GameActivityController.getInstance().getString2(R.string.aJ), logoutAction, null);
			} else {
				logoutDialog.open();
			}
		} else {
			// Without a dialog the logout runs at once: it sends packet 8275, closes the
			// connection and shows the loading screen, the same steps as LogoutAction.
			Packet logoutPkt = Packet.create((short) 8275);
			GameActivityController.getInstance().getInputManager().send(logoutPkt);
			GameActivityController.getInstance().getInputManager().close();
			GameActivityController.getInstance().finishLoading();
		}
	}
}
