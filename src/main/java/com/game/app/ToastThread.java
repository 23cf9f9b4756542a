/*
 * Prepares its own looper, shows the R.string.vc text as a long toast (duration 1) in the host's
 * context, then loops.
 */
package com.game.app;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
	final ToastHost owner;

	ToastThread(ToastHost host) {
		owner = host;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(owner.context,
				(GameActivityController.getInstance().getString2(R.string.vc)), 1)
				.show();
		Looper.loop();
	}
}
