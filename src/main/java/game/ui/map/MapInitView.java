/*
 * A full-screen loading window shown while the game enters a map, with a progress bar, a step and
 * percent label, and a randomly chosen tip. Each call to update advances the initStep state
 * machine. It first waits for account data and the task list, then holds at step 2 until
 * recMapData supplies the map and jumps to step 3. It then sets up the scene, polls GIF frame
 * loading, and initializes actors and camera, until step 9 closes the window. Opening tears down
 * the previous map and shows a background image. Closing frees that image and runs setup by map
 * type (0 for city maps, 3 for boss maps). reset clears city-level state and starts again from
 * STATE_LOGIN.
 */
package game.ui.map;

import android.graphics.Bitmap;
import android.graphics.Color;

import model.map.MapData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;

import app.ui.dispatch.UiRoot;
import app.ui.Component;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;
import app.timer.TaskTimer;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.TaskDataDelegate;
import game.res.ResManager;
import game.scene.Scene;
import game.ui.JJC.JJCView;
import game.ui.boss.BossViewWnd;
import game.ui.menuBar.MenuBar;
import game.ui.scene.GameScene;
import game.ui.skin.ProgressInsideSkin;
import game.ui.skin.ProgressUpdate;
import game.ui.skin.XmlResManager;
import game.ui.skin.XmlSkin;
import game.ui.system.MusicPlayer;
import game.ui.task.ScreenTaskView;
import game.ui.task.TaskItemClickAction;
import game.ui.view.NpcDialog;
import game.ui.view.OtherPlayerView;
import game.ui.view.UserHeadView;

import java.util.Random;

public class MapInitView extends Window implements ProgressUpdate {

	public static final byte STATE_LOGIN = 0;
	public static final byte STATE_INIT_MAP = 1;

	/**
	 * Runs from 0 to 9. Steps 0 and 1 wait for data, and step 2 waits until recMapData jumps it to
	 * 3.
	 */
	private byte initStep;
	private MapData curMapData;

	private TextLabel label;
	private Component progress;
	private ProgressInsideSkin skin;
	private TextLabel notice;

	public static final String[] NOTICE = { GameActivityController
			.getInstance().getString2(R.string.lW),
			GameActivityController.getInstance().getString2(R.string.lX),
			GameActivityController.getInstance().getString2(R.string.lY),
			GameActivityController.getInstance().getString2(R.string.lZ),
			GameActivityController.getInstance().getString2(R.string.ma),
			GameActivityController.getInstance().getString2(R.string.mb),
			GameActivityController.getInstance().getString2(R.string.mc),
			GameActivityController.getInstance().getString2(R.string.md),
			GameActivityController.getInstance().getString2(R.string.me),
			GameActivityController.getInstance().getString2(R.string.lQ),
			GameActivityController.getInstance().getString2(R.string.lR),
			GameActivityController.getInstance().getString2(R.string.lS),
			GameActivityController.getInstance().getString2(R.string.lT),
			GameActivityController.getInstance().getString2(R.string.lU),

	};

	public static MapInitView instance = new MapInitView();

	private MapInitView() {
		setFillParent(true);
		setSkin(new ColorBox(Color.BLACK));

		label = new TextLabel();
		label.setHAlign(HAlign.Center);
		label.setVAlign(VAlign.Bottom);
		label.setClipToContent(true);
		label.setTextColor(Color.WHITE);
		label.setTextSize(20);
		label.setMargin(0, 0, 0, 40);
		addComponent(label);

		progress = new Component();
		progress.setHAlign(HAlign.Center);
		progress.setVAlign(VAlign.Bottom);
		progress.setSize(400, 30);
		progress.setContent(XmlSkin.load(R.drawable.fL));
		progress.setMargin(0, 0, 0, 70);

		skin = new ProgressInsideSkin();
		skin.setMaxCount(100);
		skin.setSkin(XmlResManager.load(R.drawable.fK));
		progress.setSkin(skin);
		addComponent(progress);
		skin.setUpdate(this);

		notice = new TextLabel();
		notice.setStroke(true);
		notice.setStrokeColor(Color.BLACK);
		notice.setTextColor(Color.GREEN);
		notice.setHAlign(HAlign.Center);
		notice.setVAlign(VAlign.Bottom);
		notice.setTextSize(18);
		notice.setMargin(0, 0, 0, 10);
		notice.setClipToContent(true);
		addComponent(notice);

	}

	public int getCur() {
		return skin.getCurCount();
	}

	/**
	 * Resets the bar to 0, blanks the label, returns to the first step and picks a tip index in
	 * [0, NOTICE.length) from a time-seeded Random.
	 */
	public void initlized() {
		skin.setCurCount(0);
		label.setText("");
		initStep = STATE_LOGIN;
		int index = new Random(System.currentTimeMillis())
				.nextInt(NOTICE.length);
		notice.setText(NOTICE[index]);
	}

	/**
	 * The map setup runs after the base close. curMapData must already have been set by
	 * recMapData, because initializeNewMap reads its type.
	 */
	@Override
	public void onClosed() {
		this.setContent(null);
		// Frees image 99, which onOpened loaded as the background.
		ResManager.freeUiImg(99);
		super.onClosed();
		initializeNewMap();
	}

	/**
	 * 初始化新地图后的处理
	 */
	private void initializeNewMap() {
		switch (curMapData.getMapType()) {
		case 0: // 城市地图
			// The null check makes the sync timer and the city window registration happen only
			// once. reset sets syncTimer to null and clears the list so the next city map builds
			// them again without duplicates.
			if (Scene.syncTimer == null) {
				Scene.syncTimer = new TaskTimer(1000, Scene.getIns()
						.getSyncAction());
				// The timer period is 1000 ms, so the scene's sync action runs once a second.
				Scene.syncTimer.schedule();

				// 城市地图中需要统一隐藏与显示的窗口
				Scene.getIns().cityWndList.add(MainHud.instance);
				Scene.getIns().cityWndList.add(ScreenTaskView.instance);
				Scene.getIns().cityWndList.add(MenuBar.instance.getBottom());
				Scene.getIns().cityWndList.add(MenuBar.instance.getTop());
			}
			if (AccountActorDelegate.instance.mAccountActor() != null) {
				UserHeadView.instance.refresh();
				MainHud.instance.setHeadVisible(true);
			}

			break;
		case 3: // boss地图
			MainHud.instance.setHeadVisible(false);
			BossViewWnd.instance.open();
			break;
		}
		MainHud.refreshMode();
		OtherPlayerView.instance.close();
		MainHud.instance.setVisible(true);

		MusicPlayer.instance.play(R.drawable.eE, true);

		Scene.getIns().autoMove();

		// The map name is shown as a toast only for city maps.
		if (curMapData.getMapType() == 0) {
			GameActivityController.showToast(curMapData.getName());
		}
	}

	@Override
	public void onOpened() {
		releaseOldMap();
		Bitmap bitmap = ResManager.loadBitmap_ImgUi(99);
		BitmapWidget widget = new BitmapWidget(bitmap);
		widget.setAlign(HAlign.Center, VAlign.Center);
		this.setContent(widget);
		super.onOpened();
	}

	/**
	 * 清理当前地图
	 */
	private void releaseOldMap() {
		// Reads the map still held by GameScene so that a boss map's window can be closed before
		// Scene.free discards the old scene.
		MapData mapData = GameScene.instance.getMapData();
		if (mapData != null) {
			switch (mapData.getMapType()) {
			case 3:
				BossViewWnd.instance.close();
				break;
			}
		}

		MainHud.closeAll();
		MainHud.instance.setVisible(false);

		Scene.getIns().free();

	}

	/**
	 * Closes the mid-layer windows and any open NPC dialog. It then jumps straight to step 3,
	 * whatever the current step, so the next update builds the scene from this map.
	 */
	public void recMapData(MapData mapData) {
		MainHud.instance.initScene();
		UiRoot.getInstance().getMidLayer().closeAll();

		if (NpcDialog.instance.isActive()) {
			NpcDialog.instance.close();
		}
		this.curMapData = mapData;
		initStep = 3;
	}

	@Override
	public void update() {

		updateMapInitView();
	}

	/**
	 * 按步骤推进地图加载进度
	 */
	private void updateMapInitView() {
		// percent starts from the bar's current count, so a step that leaves it unchanged keeps
		// the previous value. Values never exceed 100, so the byte cast keeps them intact.
		byte percent = (byte) instance.getCur();

		switch (initStep) {
		case STATE_LOGIN:
			if (AccountActorDelegate.instance.isInit()) {
				WaitOverlay.clearRequests();
				initStep++;
				percent = 13;
			}
			break;
		case STATE_INIT_MAP:
			if (TaskDataDelegate.instance.getTaskList() != null) {
				initStep++;
				percent = 20;
			}
			break;
		// Step 2 holds at 25% and never advances by itself; only recMapData moves it on.
		case 2:
			percent = 25;
			break;
		case(byte) 3:
			// Step 3 does the one-time scene rebuild and moves straight to step 4, so it runs only
			// once per map.
			GameScene.instance.destroy(false);
			GameScene.type_scene = 0;
			Scene.getIns().initlized(curMapData);
			percent = 33;
			initStep = 4;
			break;
		case(byte) 4:
			// Step 4 polls frame loading on each update. While loading is not done, the bar creeps
			// up by 1 and stops at 63; for example, starting at 33 it reaches 63 after 30 updates,
			// and it jumps to 64 once loading reports done.
			if(GameActivityController.getInstance().loadGifFrame()){
				initStep = 5;
				percent = 64;
			}else if(percent<63)
				percent++;
			break;
		case(byte) 5:
			Scene.getIns().initActors();
			Scene.getIns().initCamera();
			percent = 72;
			initStep++;
			break;
		case(byte)6:
			percent = 78;
			initStep++;
			break;
		case 7:
			percent = 94;
			initStep++;
			break;
		case(byte) 8:
			percent = 100;
			initStep++;
			break;
		// Step 9 is final and is never incremented; closing here triggers onClosed and the new-map
		// setup.
		case(byte) 9:
			close();
			break;

		default:
			break;
		}
		// The label shows the step out of 9. For example, at step 4 with 40% the text ends in
		// "4/9)   40%", following the string resource prefix.
		refresh(initStep, 9, percent, percent);
	}

	public void refresh(int step, int total, int percent, int value) {
		skin.setCurCount(value);

		label.setText(GameActivityController.getInstance().getString2(
				R.string.lV)
				+ step + "/" + total + ")   " + percent + "%");
	}

	/**
	 * Clearing syncTimer and cityWndList lets the next city map set up the timer and window
	 * registration again. The task auto-run state and the arena battle info are also reset before
	 * the view returns to its first step.
	 */
	public void reset() {
		Scene.syncTimer = null;
		Scene.getIns().cityWndList.clear();

		ScreenTaskView.instance.reset();
		TaskItemClickAction.hasAuto = false;
		TaskItemClickAction.autoTaskID = 0;
		JJCView.instance.resetBattleInfo();

		initlized();
	}
}
