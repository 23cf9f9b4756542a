/*
 * Runs on the toast looper thread and turns each posted string into a custom toast. It inflates
 * R.layout.a, sets the background and text, and shows the result through the one shared Toast.
 */
package com.game.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import game.ui.skin.XmlResManager;

final class ToastHandler extends Handler {
	final InitTimerTask owner;

	ToastHandler(InitTimerTask timerTask, Looper looper) {
		super(looper);
		owner = timerTask;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg != null && msg.obj != null) {
			super.handleMessage(msg);
			View layout = GameActivityController.getInstance().activity
					.getLayoutInflater()
					.inflate(R.layout.a, null);
			layout.setBackgroundDrawable(XmlResManager
					.load(R.drawable.eh));
			TextView title = (TextView) layout
					.findViewById(R.id.aN);
			title.setText((String) msg.obj);
			// A visible toast is cancelled and its view swapped, so new text replaces the old. The
			// Toast is created once, centred (gravity 17) with short duration (0).
			if (GameActivityController.toast != null) {
				GameActivityController.toast.cancel();
			} else {
				GameActivityController.toast = new Toast(
						GameActivityController.getInstance()
								.getContext());
				GameActivityController.toast.setGravity(17, 0, 0);
				GameActivityController.toast.setDuration(0);
			}
			GameActivityController.toast.setView(layout);
			GameActivityController.toast.show();
		}
	}
}
