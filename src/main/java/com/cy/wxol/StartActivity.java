/*
 * On creation, registers a PayFinishListener with Operate, starts the main flow with a
 * LoginCallback, then finishes itself at once.
 */
package com.cy.wxol;

import android.app.Activity;
import android.os.Bundle;

import app.login.LoginCallback;
import app.pay.PayFinishListener;

import wxd.util.Operate;

public class StartActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Operate.setOperateGame(new PayFinishListener());

		Operate.startMain(this, new LoginCallback());

		finish();
	}
}
