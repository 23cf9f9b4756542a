/*
 * Hosts the game in one Android activity. The first onCreate registers three screen-state
 * receivers, measures the display, passes its sides to GameActivityController, sets up the server
 * and config, and starts the game. Later calls to onCreate only set the content view. The root
 * view is built once: a GameView at landscape size plus a 1x1 hidden CustomInput given to
 * SkinInitializer.
 */
package com.game.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import engine.core.net.ServerConfig;
import app.ui.widget.Dialogs;

public class WxActivity extends Activity {
  private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
  private final BroadcastReceiver userPresentReceiver = new MusicResumeReceiver(this);
  private final BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
  private int longSide;
  private int shortSide;
  /**
   * Guards the one-time setup in onCreate. Because it is an instance field, it starts false again
   * for every new activity object.
   */
  private boolean initialized = false;
  private RelativeLayout rootLayout = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.e("onCreate", "onCreate");
    super.onCreate(savedInstanceState);
    if(!this.initialized) {
      this.registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
      this.registerReceiver(this.userPresentReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
      this.registerReceiver(this.screenOnReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
      DisplayMetrics dm = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(dm);
      // Taking max and min makes the sizes independent of orientation: 480x800 and 800x480 both
      // give longSide 800 and shortSide 480.
      this.longSide = Math.max(dm.widthPixels, dm.heightPixels);
      this.shortSide = Math.min(dm.widthPixels, dm.heightPixels);
      GameActivityController.getInstance().initScreen(this, this.longSide, this.shortSide);
      this.initServices();
      this.startGame();
      this.initialized = true;
    }

    this.setContentView(this.createRootView());
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // 2 is Configuration.ORIENTATION_LANDSCAPE. Entering landscape sets the content view again,
    // and createRootView returns the same cached layout it built the first time.
    if(newConfig.orientation == 2) {
      this.setContentView(this.createRootView());
    }

    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onResume() {
    GameActivityController.getInstance().resumeFromPause();
    // Relies on the GameView being the first child added in createRootView. onCreate always builds
    // rootLayout before onResume runs.
    GameView gameView = (GameView)this.rootLayout.getChildAt(0);
    gameView.resume();
    super.onResume();
  }

  @Override
  protected void onStop() {
    GameActivityController.getInstance();
    GameActivityController.pauseGame();
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    this.unregisterReceiver(this.screenOffReceiver);
    this.unregisterReceiver(this.screenOnReceiver);
    this.unregisterReceiver(this.userPresentReceiver);
    GameActivityController.getInstance().exit();
    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    Dialogs.showMessage("Low Memory");
  }

  private View createRootView() {
    if(this.rootLayout == null) {
      this.rootLayout = new RelativeLayout(this);
      this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.longSide, this.shortSide));
      GameView gameView = new GameView(this);
      this.rootLayout.addView(gameView, this.longSide, this.shortSide);
      CustomInput editInput = new CustomInput(this);
      // 8 is View.GONE, so the input stays hidden until CustomInput.beginEdit makes it visible.
      editInput.setVisibility(8);
      this.rootLayout.addView(editInput, new RelativeLayout.LayoutParams(1, 1));
      SkinInitializer.setCustomInput(editInput);
    }

    return this.rootLayout;
  }

  public void initServices() {
    // The default server is set before loadConfig, so a non-empty sp_sev_url from config.xml can
    // override it.
    ServerConfig.getInstance().setDefaultServer("http://203.0.113.10:8038");
    AppConfig.loadConfig(this);
    AccountPrefs.instance.load();
  }

  public void startGame() {
    GameActivityController.getInstance().start();
  }
}
