/*
 * Turns the timer thread into the toast looper thread: it installs ToastHandler, then Looper.loop
 * blocks to serve its messages.
 */
package com.game.app;

import android.os.Looper;

import java.util.TimerTask;

final class InitTimerTask extends TimerTask {
	@Override
	public final void run() {
		Looper.prepare();
		GameActivityController.uiLooper = Looper.myLooper();
		GameActivityController.uiHandler = new ToastHandler(this,
				GameActivityController.uiLooper);
		Looper.loop();
	}
}
