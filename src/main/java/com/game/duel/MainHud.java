/*
 * Singleton full-screen root window that hosts the game scene and switches the on-screen controls
 * between city and field modes. The constructor binds several network message keys and one dock
 * key to the scene's shared actions. initScene must then size the scene to the screen and install
 * it as content and touch-down handler. dispatchStateEvent uses a battle record's state and the
 * currently open views to decide whether to start a battle, while enterScene starts one
 * unconditionally. Both reset the player actor's target and command, pass the record to DuelWindow
 * and open it.
 */
package com.game.duel;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.net.NetEvent;
import app.ui.dispatch.UiRoot;
import app.widget.HAlign;
import app.widget.VAlign;
import app.ui.widget.TextButton;
import app.ui.widget.Window;

import app.event.dock.DockEvent;

import data.battle.BattleRecord;
import model.task.BattleInfo;
import model.state.NoticeMessage;

import game.data.delegate.TaskDataDelegate;
import game.scene.Scene;
import game.ui.JJC.JJCView;
import game.ui.bloodBattle.BloodBattleView;
import game.ui.boss.BossViewWnd;
import game.ui.campFight.CampFightView;
import game.ui.chat.ChatSimple;
import game.ui.convoy.ConvoyView;
import game.ui.crossServerFight.FreeCompView;
import game.ui.crossServerFight.GuessView;
import game.ui.function.FuncionNoticeView;
import game.ui.function.FunctionNotice;
import game.ui.guide.PlayerGuideView;
import game.ui.guild.match.GuildMatchView;
import game.ui.master.MasterView;
import game.ui.menuBar.MenuBar;
import game.ui.scene.GameScene;
import game.ui.task.ScreenTaskView;
import game.ui.task.TaskItemClickAction;
import game.ui.tip.Tip;
import game.ui.view.SitView;
import game.ui.view.UserHeadView;

/**
 * 主体视图
 */
public final class MainHud extends Window {
	public static final MainHud instance = new MainHud();

	/**
	 * Created by refreshMode on the first switch away from a city and afterwards only shown or
	 * hidden. MapEnterAction reads its enabled state to block repeated map requests.
	 */
	TextButton toggleButton = null;

	public UserHeadView headView = null;

	/**
	 * Bound to toggleButton; it disables the button after sending the map request.
	 */
	private ClickAction mapAction = new MapEnterAction(this);

	// ---------------------------------------------
	private MainHud() {
		setFocusScope(true);
		setFillParent(true);

		// Each of these network keys routes to the scene's shared net action, so the scene handles
		// received packets of those types.
		bindAction(NetEvent.toKey((short) 12291), Scene.getIns().netAction);

		bindAction(NetEvent.toKey((short) 24578), Scene.getIns().netAction);

		bindAction(NetEvent.toKey((short) 24580), Scene.getIns().netAction);
		bindAction(NetEvent.toKey((short) 12295), Scene.getIns().netAction);
		bindAction(NetEvent.toKey((short) 12296), Scene.getIns().netAction);
		bindAction(NetEvent.toKey((short) 12297), Scene.getIns().netAction);

		bindAction(DockEvent.toKey((short) 24577), Scene.getIns().resetPosAction);
	}

	// ----------------------------------------------------
	public static void dispatchStateEvent(BattleRecord entry) {
		// Each state needs a particular view open and DuelWindow.phase to match before pass is
		// set. For example, state 2 with the JJC view active and phase 1 sets the banner and
		// starts a battle, while the same state in phase 0 does nothing.
		int state = entry.getState();
		boolean pass = false;
		switch (state) {
			case 0:
				if (BossViewWnd.instance.isActive() || DuelWindow.phase != 0 || GameScene.instance.isCity())
					break;

				DuelWindow.instance.setBannerImage(516);
				pass = true;
				break;

			case 1:
				if (BossViewWnd.instance.isActive() == false || DuelWindow.phase != 0 || GameScene.instance.isCity())
					break;

				DuelWindow.instance.setBannerImage(515);
				pass = true;
				break;

			case 2:
				if (JJCView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				DuelWindow.instance.setBannerImage(84);
				pass = true;
				break;

			case 3:
				if (ConvoyView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				DuelWindow.instance.setBannerImage(517);
				pass = true;
				break;

			case 4:
				if (CampFightView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				DuelWindow.instance.setBannerImage(82);
				pass = true;
				break;

			case 5:
				if (MasterView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				// State 5 only queues the record in MasterView's battle list; pass stays false, so
				// no battle window opens here.
				MasterView.battleList.add(entry);
				break;

			case 6:
				if (GuildMatchView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				DuelWindow.instance.setBannerImage(518);
				pass = true;
				break;

			case 7:
				// State 7 only changes the banner and returns at once, skipping the battle start
				// below.
				DuelWindow.instance.setBannerImage(519);
				pass = false;
				return;

			case 8:
				if (BloodBattleView.instance.isActive() == false || DuelWindow.phase != 1)
					break;
				DuelWindow.instance.setBannerImage(1600);
				pass = true;
				break;

			case 9:
				if (DuelWindow.phase != 1)
					break;

				// State 9 picks its banner by which view is open. FreeCompView is also closed,
				// GuessView is left open, and with neither open nothing happens.
				if (FreeCompView.instance.isActive()) {
					DuelWindow.instance.setBannerImage(1608);
					FreeCompView.instance.close();
					pass = true;
					break;
				}

				if (GuessView.instance.isActive()) {
					DuelWindow.instance.setBannerImage(1614);
					pass = true;
					break;
				}

				break;

			default:
				break;
		}// --end switch

		if (pass == true) {
			// Same start sequence as enterScene, except that DuelWindow is opened without checking
			// whether it is already active.
			Scene.state = 1;
			// Moves the target point to (-100, -100) and sets command 0, replacing whatever target
			// and command the actor had before the battle.
			Scene.getIns().getMyActor().setTargetPos(-100, -100);// 重置目标点
			Scene.getIns().getMyActor().setCommand((byte) 0);

			DuelWindow.instance.startBattle(entry);

			if (Tip.Instance().isActive())
				Tip.Instance().close();

			// Phase is read after startBattle, so any phase change made there decides whether the
			// middle layer is cleared.
			switch (DuelWindow.phase) {
				case 0:
					UiRoot.getInstance().getMidLayer().closeAll();
					break;

				default:
					break;
			}// --end switch

			DuelWindow.instance.open();
		}// --end if
	}

	/**
	 * Chooses the mode from isCity. City mode reopens the task list, pending notices, the auto
	 * task, the guide and the sit view, with new notices last; field mode builds or re-enables the
	 * map toggle button. Chat is made visible in both modes.
	 */
	public static void refreshMode() {
		MainHud master = MainHud.instance;
		if (GameScene.instance.isCity()) {
			ScreenTaskView.instance.open();

			if (master.toggleButton != null)
				master.toggleButton.setVisible(false);
			// 更换为初始菜单栏
			MenuBar.instance.showCityMenu();

			// 尝试打开等待通知界面
			if (FuncionNoticeView.getIns().isEmpty() == false)
				FuncionNoticeView.getIns().open(true);

			// 尝试打开即刻自动任务
			if (TaskItemClickAction.hasAuto && TaskItemClickAction.autoTaskID > 0) {
				BattleInfo task = TaskDataDelegate.instance.getTaskAt(TaskItemClickAction.autoTaskID);
				if (task != null)
					TaskDataDelegate.autoMove(task);
			}
			ScreenTaskView.instance.refreshTask();

			// 尝试打开引导
			if (PlayerGuideView.hasGuide) {
				PlayerGuideView.instance.refresh();
				PlayerGuideView.instance.open(true);
			}

			if (SitView.instance.isSit())
				master.setSitVisible(true);

			// 最后：公告
			if (FunctionNotice.isNewNotice) {
				FunctionNotice.instance.setMessage(NoticeMessage.current, null);
				FunctionNotice.instance.refresh();
				FunctionNotice.instance.open();
			}
		} else {// 切换到野外地图
			ScreenTaskView.instance.close();

			if (master.toggleButton == null) {
				// Built once and kept as a child. Later calls only re-enable and show it, which
				// also undoes the disabling done by MapEnterAction.
				master.toggleButton = new TextButton(
						GameActivityController.getInstance().getString2(R.string.rb));
				master.toggleButton.setSize(100, 40);

				master.toggleButton.setAlign(HAlign.Right, VAlign.Top);

				master.toggleButton.setMargin(0, 0, 15, 15);
				master.toggleButton.setOnTouchClickAction(master.mapAction);

				master.addComponent(master.toggleButton);
			}
			master.toggleButton.setEnabled(true);
			master.toggleButton.setVisible(true);
			MenuBar.instance.showFieldMenu();
		}// --end else

		master.setChatVisible(true);
	}

	/**
	 * 直接进入战斗画面
	 * 
	 * @param entry
	 */
	public static void enterScene(BattleRecord entry) {
		Scene.state = 1;
		Scene.getIns().getMyActor().setTargetPos(-100, -100);// 重置目标点
		Scene.getIns().getMyActor().setCommand((byte) 0);

		DuelWindow.instance.startBattle(entry);

		if (Tip.Instance().isActive())
			Tip.Instance().close();

		switch (DuelWindow.phase) {
			case 0:
				UiRoot.getInstance().getMidLayer().closeAll();
				break;

			default:
				break;
		}// --end switch

		// Checked so an already open battle window is not opened again.
		if (DuelWindow.instance.isActive() == false)
			DuelWindow.instance.open();
	}

	/**
	 * 设置打坐视图显示状态
	 * 
	 * @param isVisible
	 */
	public static void setSitVisible(boolean isVisible) {
		if (isVisible) {
			SitView.instance.refresh();
			// The sit view is added as a child only once. Hiding it keeps it attached and calls
			// sendStop.
			if (instance.containsChild(SitView.instance) == false)
				instance.addComponent(SitView.instance);

			SitView.instance.setVisible(true);
		} else {
			SitView.instance.setVisible(false);
			SitView.instance.sendStop();
		}
	}

	public static void closeAll() {
		if (ScreenTaskView.instance.isActive())
			ScreenTaskView.instance.close();

		MenuBar.instance.closeMenuBar();
		if (PlayerGuideView.instance.isActive())
			PlayerGuideView.instance.close();

		// Hides the chat box rather than removing it, so setChatVisible(true) can show it again
		// without re-adding it.
		instance.setChatVisible(false);
	}

	/**
	 * 设置简易聊天框显示状态
	 * 
	 * @param isSimple
	 */
	private void setChatVisible(boolean isSimple) {
		if (isSimple) {
			if (instance.containsChild(ChatSimple.instance) == false)
				instance.addComponent(ChatSimple.instance);

			ChatSimple.instance.setVisible(true);
		} else {
			ChatSimple.instance.setVisible(false);
		}
	}

	// -------------------------------------------

	/**
	 * 初始化场景视图
	 */
	public final void initScene() {
		// The scene is sized to the controller's screen size, then receives touch-down events and
		// becomes this window's content; its state is set to 0 last.
		Scene.getIns().setSize(GameActivityController.getInstance().getWidth(), GameActivityController.getInstance().getHeight());

		setOnTouchDownAction(Scene.getIns());

		setContent(Scene.getIns());

		Scene.getIns().setState((byte) 0);
	}

	/**
	 * 设置头像显示状态
	 * 
	 * @param isVisible
	 */
	public final void setHeadVisible(boolean isVisible) {
		// headView is taken from the UserHeadView singleton on the first show. Hiding removes it
		// from the children but keeps the reference.
		if (isVisible) {
			if (headView == null)
				headView = UserHeadView.instance;

			if (containsChild(headView) == false)
				addComponent(headView);
		} else
			removeComponent(headView);
	}
}// -----------------------------------------------
