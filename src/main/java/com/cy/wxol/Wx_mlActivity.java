/*
 * Extends WxActivity's startup. After the base services start, it points the recharge plan's info
 * button at the pay manager's callback. On game start it shows the start menu as the loading
 * screen with login pending, begins login through Operate, and plays music when the account has it
 * on.
 */
package com.cy.wxol;

import ui.login.StartMenu;

import app.login.LoginCallback;
import app.pay.PayManager;

import com.game.app.AccountPrefs;
import com.game.app.GameActivityController;
import com.game.app.WxActivity;

import game.ui.pay.RechargePlan;
import game.ui.system.MusicPlayer;

import wxd.util.Operate;

public class Wx_mlActivity extends WxActivity {
	@Override
	public final void initServices() {
		super.initServices();
		RechargePlan.instance.clickInfoButton = PayManager.instance.callback;
	}

	@Override
	public final void startGame() {
		super.startGame();
		GameActivityController.getInstance().setLoadingScreen(StartMenu.instance);
		StartMenu.loginPending = true;
		StartMenu.instance.open(true);

		Operate.startMain(this, new LoginCallback());

		if (AccountPrefs.instance.isMusicOn())
			MusicPlayer.instance.playMusic(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
