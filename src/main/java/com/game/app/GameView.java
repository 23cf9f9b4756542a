package com.game.app;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the game thread draws on. It hands itself to the controller while its surface
 * exists, and takes the touches and keys of the game.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
	public GameView(WxActivity activity) {
		super(activity);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(TouchGestureHandler.getInstance());
		setOnKeyListener(BackKeyListener.getInstance());
	}

	public final void resume() {
		requestFocus();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		GameActivityController.getInstance().setSurfaceView(this);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		GameActivityController.getInstance().setSurfaceView(null);
	}
}
