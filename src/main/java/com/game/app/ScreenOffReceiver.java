package com.game.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Screen off: sets pause bit 1, which stops drawing and the music. */
final class ScreenOffReceiver extends BroadcastReceiver {
	final WxActivity activity;

	ScreenOffReceiver(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		GameActivityController.getInstance().addPauseFlag((byte) 1);
	}
}
