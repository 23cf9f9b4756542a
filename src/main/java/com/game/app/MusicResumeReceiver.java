/*
 * Broadcast receiver that resumes music unless bit 4 of the pause flags is set, so a broadcast
 * cannot undo pauseGame.
 */
package com.game.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import game.ui.system.MusicPlayer;

final class MusicResumeReceiver extends BroadcastReceiver {
	final WxActivity activity;

	MusicResumeReceiver(WxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ((GameActivityController.getInstance().getPauseFlags() & 4) == 0) {
			MusicPlayer.instance.resume();
		}
	}
}
