package com.game.app;

import android.view.KeyEvent;
import android.view.View;

import app.action.ClickAction;

/**
 * Singleton key listener. It handles the back key only while the game loop runs.
 */
public final class BackKeyListener implements View.OnKeyListener {
	private static BackKeyListener instance = null;
	/**
	 * Acción que se ejecuta cuando se presiona el botón "Atrás"
	 */
	private ClickAction backAction;
	
	private BackKeyListener() {
		backAction = null;
	}
	
	public static BackKeyListener getInstance() {
		if (instance == null) {
			instance = new BackKeyListener();
		}
		return instance;
	}
	
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		/** Si se presiona al botón de "Atrás" */
		if (keyCode == 4
				/** y el juego está corriendo */
				&& GameActivityController.getInstance().isRunning()) {
			/** Si no hay una acción asignada */
			if (backAction == null) {
				/** Muestra el diálogo de confirmación */
				GameDialogs.showNetworkDialog();
			} else {
				/** Ejecuta el back action */
				backAction.execute(null);
			}
			// Returning true consumes the key, so the activity does not handle back itself.
			return true;
		}
		return false;
	}
}
