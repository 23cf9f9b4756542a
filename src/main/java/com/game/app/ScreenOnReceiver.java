package com.game.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Screen on: clears pause bit 1; the music resumes on unlock (MusicResumeReceiver). */
final class ScreenOnReceiver extends BroadcastReceiver {
	final WxActivity activity;

	ScreenOnReceiver(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		GameActivityController.getInstance().clearFlagBit();
	}
}
