/*
 * Full-screen overlay window that shows the blood-battle challenge screen: a list of level groups
 * on the left, and on the right the selected group's champion, the player's own challenge
 * counters, rewards, inspire controls and recent battle records. Data arrives only through server
 * packets. refresh() asks for the full state, netAction parses each reply into BloodBattleInfo,
 * LevelGroup or BloodActor objects, and the setX/updateX methods copy those objects into the
 * widgets built once in the constructor. Most update methods refresh a section only when the
 * matching has-flag is set on the received data. Picking a level item requests that group's data,
 * and closing the window sends a close packet and drops the cached info so that the next refresh()
 * fetches it again.
 */
package game.ui.bloodBattle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.CountdownLabel;
import app.ui.widget.EffectLayer;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.ScrollContainer;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.TextDrawer;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.widget.graphic.ColorBox;

import model.actor.AccountActor;
import proto.battle.BattleMessage;
import model.bloodbattle.BloodActor;
import model.bloodbattle.BloodBattleInfo;
import model.bloodbattle.ChampionInfo;
import model.bloodbattle.LevelGroup;
import model.map.MapData;
import model.item.SkillEntry;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.DuelWindow;
import com.game.duel.MainHud;
import com.game.duel.WaitOverlay;
import com.tooltip.LevelNames;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.AnimContent;
import game.ui.map.BattleRewardView;
import game.ui.scene.GameScene;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;
import game.ui.view.NoticeView;

public class BloodBattleView extends Window {
	/**
	 * Single shared instance, built when the class loads; the constructor is private, so every
	 * caller uses this object, and the constructor reads the account actor at that moment.
	 */
	public static BloodBattleView instance = new BloodBattleView();
	/** 左边面板 */
	private Panel cont_left;
	private Panel cont_right;

	private TextLabel lbTittle;

	/********** 右边面板 顶层信息 *************/
	private Panel cont_right_top;
	/** 冠军领取奖励信息 */
	private TextLabel lbRecvAwardTime;
	private TextLabel lbTodayChallengedCount;
	private TextLabel lbTodayWinCount;
	private TextLabel lbTotalWinCount;
	private CountdownLabel countdownReward;

	/********** 右边面板 个人信息 *************/
	/** 个人今日挑战过的次数 */
	private TextLabel lbMyTodayChallengeCount;
	/** 个人今日胜利的次数 */
	private TextLabel lbMyTodayWinCount;
	/** 个人总的胜利次数 */
	private TextLabel lbMyTotalWinCount;
	/** 个人今日当前 赛季免费挑战次数 */
	private TextLabel lbTodayFreeCount;
	/** 个人距离下次挑战时间信息 */
	private TextLabel lbChallengeCoolTime;

	private CountdownLabel countdownChallenge;
	/** 个人信息面板 */
	private Panel cont_right_mid;

	/** 冠军配置展示区域 */
	private TextLabel lbRoleChampionInf;
	private Component show;
	private TextButton btnChallenge;
	/** 冠军挑战战况说明 */
	private RichTextView rtCurBattleInf;
	/** 鼓舞按钮 */
	TextButton btnInspire;
	/** 战绩列表 */
	FocusGroup battaleList;
	/** 战绩列表面板 */
	private Panel cont_right_bottom;
	/** 根容器：左右两个面板 */
	private Panel cont;
	/** 冠军奖励信息 */
	private RichTextView rtWinRewardInf;
	/** 冠军按时间奖励信息 */
	RichTextView rtCurrAwardByTime;
	/**
	 * Holds one LevelItem per level group, filled by initLevelItem; enterClickLv casts its focused
	 * child to LevelItem, so nothing else may be added here.
	 */
	ScrollContainer levelPane;
	/** 各级别 冠军Actor */
	LevelGroup[] championGroup;
	/** 血战挑战服务端数据 */
	public BloodBattleInfo bloodBattleInfo = null;
	/** 当前显示等级组数据索引 */
	byte iCurrGroupIndex = 0;
	/** 奖励篇挑战记录 ID */
	private static final int RECORD_BATTLE_INF = 0;
	/** 奖励篇奖励信息 ID */
	private static final int RECORD_AWARD_INF = 1;
	/** 当前显示战绩类型 */
	private int iRecordState = RECORD_BATTLE_INF;
	/**
	 * The player's own challenge state, taken from the latest BloodBattleInfo that carries an
	 * actor; code 16643 packets are read straight into this object, so it must be set before such
	 * a packet arrives.
	 */
	BloodActor actor;
	private AccountActor accountActor;
	NoticeView view;
	public MapData mapData;
	TextButton rewardBtn;

	/** 查看ChampionInfo信息Action */
	private ClickAction enterClickLv = new ClickAction() {
		// Runs when a level item is tapped; the focused child's id becomes iCurrGroupIndex before
		// the request goes out, so the 16649 reply handled in netAction displays the group the
		// player chose.
		public void execute(BaseEvent event) {
			if (levelPane.focusChild() != null) {
				LevelItem item = (LevelItem) levelPane.focusChild();
				iCurrGroupIndex = item.id;
				/** 通知服务端 拿groupindex组的信息 */
				WaitOverlay.addRequest((short) 16648, (short) 16649);
				Packet p = Packet.create((short) 16648);
				BloodBattleInfo bloodBattle = new BloodBattleInfo();
				bloodBattle.setGroupIndex(iCurrGroupIndex);
				bloodBattle.pack();
				p.write(bloodBattle);
				GameActivityController.getInstance().getInputManager().send(p);
			}
		}
	};

	/**
	 * True when the account's first actor's level lies inside the group's inclusive range, e.g.
	 * min 30 and max 39: level 39 passes, level 40 fails. This decides whether the challenge
	 * controls are shown for that group.
	 */
	private boolean bInActorLV(int index) {
		return accountActor.getActors()[0].getLevel() >= championGroup[index].getMinLevel()
				&& accountActor.getActors()[0].getLevel() <= championGroup[index].getMaxLevel();
	}

	/** 基础布局：左右两个面板 */
	private BloodBattleView() {
		// Dims the whole screen with a semi-transparent black ColorBox behind the panels, while
		// the content panel is docked and centred on top.
		setLayer(EffectLayer.Layer.mid);
		accountActor = AccountActorDelegate.instance.mAccountActor();
		setFillParent(true);
		setContent(new ColorBox(0xa6000000));

		cont = new Panel();
		cont.setFillParent(true);
		cont.setAlign(HAlign.Center, VAlign.Center);
		cont.setLayoutManager(DockLayouts.dockEdge);
		addComponent(cont);

		initContLeft();
		initContRight();
		view = NoticeView.createNotice();
		addComponent(view);

		// All four reply codes go to the same netAction, which switches on the packet code; a code
		// not bound here never reaches that switch.
		bindAction(NetEvent.toKey((short) 16641), netAction);
		bindAction(NetEvent.toKey((short) 16643), netAction);
		bindAction(NetEvent.toKey((short) 16646), netAction);
		bindAction(NetEvent.toKey((short) 16649), netAction);
	};

	/**
	 * Builds the left column (30% of the width): the scrollable level-group list on top and, below
	 * it, a title plus three labels for the player's own daily challenges, daily wins and total
	 * wins, filled later by the updateMy... methods.
	 */
	private void initContLeft() {

		cont_left = new Panel();
		cont_left.setFillParent(30, 100);
		cont_left.setSkin(XmlSkin.load(R.drawable.eh));
		cont_left.setMargin(10, 0, 0, 0);
		cont_left.setPadding(10);
		cont_left.setLayoutManager(LayoutStrategies.stackColumn);
		cont.addChild(cont_left);

		{ /** 等级列表栏 */

			// Fixed 330 height with focus scope, so focus moves only among the level items and the
			// focused one paints its selected background.
			levelPane = new ScrollContainer();
			levelPane.setFillParent(true);
			levelPane.setHeight(330);
			levelPane.setFocusScope(true);
			levelPane.setAlign(HAlign.Center, VAlign.Top);
			levelPane.setLayoutManager(LayoutStrategies.stackColumn);
			cont_left.addChild(levelPane);
		}

		{ /** 角色信息栏 */

			TextLabel lbTodayTitle = new TextLabel(GameActivityController.getInstance().getString2(R.string.bv), 0xffffffff, 20);
			lbTodayTitle.setHeight(34);
			lbTodayTitle.setClipToContentWidth(true);
			cont_left.addChild(lbTodayTitle);
			lbMyTodayChallengeCount = new TextLabel("", 0xffffffff, 20);
			lbMyTodayChallengeCount.setHeight(34);
			lbMyTodayChallengeCount.setClipToContentWidth(true);
			cont_left.addChild(lbMyTodayChallengeCount);
			lbMyTodayWinCount = new TextLabel("", 0xffffffff, 20);
			lbMyTodayWinCount.setHeight(34);
			lbMyTodayWinCount.setClipToContentWidth(true);
			cont_left.addChild(lbMyTodayWinCount);
			lbMyTotalWinCount = new TextLabel("", 0xffffffff, 20);
			lbMyTotalWinCount.setHeight(34);
			lbMyTotalWinCount.setClipToContentWidth(true);
			cont_left.addChild(lbMyTotalWinCount);
		}
	}

	/**
	 * Builds the right column (70% of the width) from top to bottom: close button, title, champion
	 * statistics and reward row, middle row with cooldown, champion portrait and battle text, and
	 * the bottom record list with the inspire button. Widgets that depend on data start hidden or
	 * empty.
	 */
	private void initContRight() {
		cont_right = new Panel();
		cont_right.setFillParent(70, 100);
		cont_right.setPadding(10, 0, 10, 0);
		cont_right.setLayoutManager(DockLayouts.dockVertical);
		cont.addChild(cont_right);
		{
			/** 关闭按钮 */
			TextButton b = new TextButton();
			b.setSize(48, 48);
			b.setHAlign(HAlign.Right);
			b.setMargin(0, 5, 5, 0);
			b.setSkins(XmlSkin.load(R.drawable.bv), 
					XmlSkin.load(R.drawable.bw), null);
			b.setOnTouchClickAction(new ClickAction() {
				public void execute(BaseEvent event) {
					BloodBattleView.instance.close();
					event.consume();
				}
			});
			cont_right.addChild(b);
		}

		// The -53 top margin pulls the title up over the 48-high close button row; its bitmap is
		// only attached in onOpened and removed in onClosed.
		lbTittle = new TextLabel();
		lbTittle.setFillParent(true);
		lbTittle.setMargin(0, -53, 0, 0);
		lbTittle.setHeight(88);
		lbTittle.setContentHAlign(HAlign.Center);
		cont_right.addChild(lbTittle);

		{ /** 右边面板 顶局信息 */

			cont_right_top = new Panel();
			cont_right_top.setFillParentWidth(true);
			cont_right_top.setHeight(120);
			cont_right_top.setLayoutManager(DockLayouts.dockHorizontal);
			cont_right.addChild(cont_right_top);

			{
				Panel classPanel = new Panel();
				classPanel.setFillParentWidth(50);
				classPanel.setClipToContentHeight(true);
				classPanel.setLayoutManager(LayoutStrategies.stackColumn);
				cont_right_top.addChild(classPanel);

				lbRecvAwardTime = new TextLabel(GameActivityController.getInstance().getString2(
						R.string.bD), 0xffffff00, 20);
				lbRecvAwardTime.setClipToContentWidth(true);
				lbRecvAwardTime.setHeight(30);
				lbRecvAwardTime.setStrokeColor(0xff000000);
				lbRecvAwardTime.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbRecvAwardTime);
				// The -30 top margin equals the 30 height of the preceding label, so this
				// countdown shares that label's row, shifted 160 to the right.
				countdownReward = new CountdownLabel((byte) 0);
				countdownReward.setHeight(30);
				countdownReward.setWidth(120);
				countdownReward.setTextColor(0xffffff00);
				countdownReward.setFontSize(20);
				countdownReward.setLabelVAlign(VAlign.Center);
				countdownReward.setMargin(160, -30, 0, 0);
				classPanel.addChild(countdownReward);

				lbTodayChallengedCount = new TextLabel("", 0xffffffff, 20);
				lbTodayChallengedCount.setClipToContentWidth(true);
				lbTodayChallengedCount.setHeight(30);
				lbTodayChallengedCount.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbTodayChallengedCount);

				lbTodayWinCount = new TextLabel("", 0xffffffff, 20);
				lbTodayWinCount.setClipToContentWidth(true);
				lbTodayWinCount.setHeight(30);
				lbTodayWinCount.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbTodayWinCount);

				lbTotalWinCount = new TextLabel("", 0xffffffff, 20);
				lbTotalWinCount.setClipToContentWidth(true);
				lbTotalWinCount.setHeight(30);
				lbTotalWinCount.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbTotalWinCount);
			}

			{
				Panel classPanel = new Panel();
				classPanel.setFillParentWidth(50);
				classPanel.setClipToContentHeight(true);
				classPanel.setLayoutManager(LayoutStrategies.stackColumn);
				classPanel.setHAlign(HAlign.Right);
				cont_right_top.addChild(classPanel);

				// Not added to any panel; it is only the content shown by the Tip popup when
				// rewardBtn is tapped.
				rtCurrAwardByTime = new RichTextView("", -1, 16);
				rtCurrAwardByTime.setWidth(200);
				rtCurrAwardByTime.setClipToContentHeight(true);
				rtCurrAwardByTime.setSkin(XmlSkin.load(R.drawable.eh));
				rtCurrAwardByTime.setPadding(5, 5, 5, 5);

				rewardBtn = new TextButton(GameActivityController.getInstance().getString2(R.string.bE), 0xffffffff, 20);
				rewardBtn.setSize(86, 30);
				// Opens the timed-reward tip anchored at the button's bottom-left corner; the
				// button stays hidden until a champion reports a reward time above zero.
				rewardBtn.setOnTouchClickAction(new ClickAction() {
					@Override
					public void execute(BaseEvent event) {
						Rect clip = rewardBtn.clientArea();
						Tip.Instance().show(rtCurrAwardByTime, clip.left, clip.bottom);
						event.consume();
					}
				});
				rewardBtn.setVisible(false);
				classPanel.addChild(rewardBtn);

				rtWinRewardInf = new RichTextView("", 0xffffffff, 20);
				rtWinRewardInf.setFillParentWidth(72);
				rtWinRewardInf.setPadding(0, 5, 0, 0);
				rtWinRewardInf.setLineSpacing(5);
				rtWinRewardInf.setHAlign(HAlign.Right);
				rtWinRewardInf.setVAlign(VAlign.Bottom);
				classPanel.addChild(rtWinRewardInf);

			}
		}
		{ /** 右边面板 中部局信息 */
			cont_right_mid = new Panel();
			cont_right_mid.setFillParentWidth(true);
			cont_right_mid.setHeight(120);
			cont_right_mid.setMargin(0, 20, 0, 0);
			cont_right_mid.setLayoutManager(DockLayouts.dockHorizontal);
			cont_right.addChild(cont_right_mid);

			{
				Panel classPanel = new Panel();
				classPanel.setFillParentWidth(35);
				classPanel.setFillParentHeight(true);
				classPanel.setLayoutManager(LayoutStrategies.stackColumn);
				cont_right_mid.addChild(classPanel);

				lbTodayFreeCount = new TextLabel("", 0xffffff00, 20);
				lbTodayFreeCount.setMargin(0, 55, 0, 0);
				lbTodayFreeCount.setClipToContentWidth(true);
				lbTodayFreeCount.setHeight(30);
				lbTodayFreeCount.setStrokeColor(0xff000000);
				lbTodayFreeCount.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbTodayFreeCount);

				lbChallengeCoolTime = new TextLabel(GameActivityController.getInstance().getString2(R.string.bF), 0xffffff00, 20);
				lbChallengeCoolTime.setClipToContentWidth(true);
				lbChallengeCoolTime.setHeight(30);
				lbChallengeCoolTime.setStrokeColor(0xff000000);
				lbChallengeCoolTime.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbChallengeCoolTime);
				countdownChallenge = new CountdownLabel((byte) 0);
				countdownChallenge.setHeight(30);
				countdownChallenge.setWidth(120);
				countdownChallenge.setTextColor(0xffffff00);
				countdownChallenge.setFontSize(20);
				countdownChallenge.setLabelVAlign(VAlign.Center);
				// Same trick as countdownReward: -30 lifts it onto the 30-high cooldown label's
				// row, 60 to the right.
				countdownChallenge.setMargin(60, -30, 0, 0);
				classPanel.addChild(countdownChallenge);
			}
			{
				Panel classPanel = new Panel();
				classPanel.setFillParentWidth(30);
				classPanel.setFillParentHeight(true);
				classPanel.setLayoutManager(DockLayouts.dockVertical);
				cont_right_mid.addChild(classPanel);
				lbRoleChampionInf = new TextLabel("", 0xffffffff, 20);
				lbRoleChampionInf.setFillParentWidth(true);
				lbRoleChampionInf.setMargin(0, -40, 0, 0);
				lbRoleChampionInf.setHeight(25);
				lbRoleChampionInf.setStrokeColor(0xff000000);
				lbRoleChampionInf.setContentHAlign(HAlign.Center);
				lbRoleChampionInf.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbRoleChampionInf);

				// Empty component whose content becomes the champion's animation in
				// updateChampionBaseInfo; it is hidden when a group has no champion.
				show = new Component();
				show.setSize(117, 155);
				show.setMargin(0, -30, 0, 0);
				show.setHAlign(HAlign.Center);
				classPanel.addChild(show);

				btnChallenge = new TextButton();
				btnChallenge.setSize(82, 39);
				btnChallenge.setSkins(new BitmapWidget(ResManager.loadBitmap_ImgUi(1605)),
						new BitmapWidget(ResManager.loadBitmap_ImgUi(1606)), null);
				btnChallenge.setMargin(0, -30, 0, 0);
				btnChallenge.setHAlign(HAlign.Center);
				btnChallenge.setVAlign(VAlign.Bottom);
				btnChallenge.setVisible(false);
				// Sends a bare code 16645 packet with no body; the button is shown only when the
				// player's level fits the selected group.
				btnChallenge.setOnTouchClickAction(new ClickAction() {
					public void execute(BaseEvent event) {
						Packet p = Packet.create((short) 16645);
						GameActivityController.getInstance().getInputManager().send(p);
						event.consume();
					}
				});
				classPanel.addChild(btnChallenge);

			}
			{
				Panel classPanel = new Panel();
				classPanel.setFillParentWidth(35);
				classPanel.setFillParentHeight(true);
				classPanel.setLayoutManager(DockLayouts.dockVertical);
				cont_right_mid.addChild(classPanel);
				rtCurBattleInf = new RichTextView("", 0xffffffff, 20);
				rtCurBattleInf.setFillParentWidth(true);
				rtCurBattleInf.setHeight(95);
				rtCurBattleInf.setMargin(0, 15, 0, 0);
				rtCurBattleInf.setPadding(5, 15, 5, 5);
				rtCurBattleInf.setSkin(XmlSkin.load(R.drawable.bu));
				classPanel.addChild(rtCurBattleInf);
				// The -110 margin equals the text box's 95 height plus its 15 top margin, so this
				// title is drawn over the top edge of rtCurBattleInf.
				TextLabel lbBattleTitle = new TextLabel(GameActivityController.getInstance()
						.getString2(R.string.bG), 0xffffff00, 20);
				lbBattleTitle.setFillParentWidth(true);
				lbBattleTitle.setHeight(30);
				lbBattleTitle.setMargin(0, -110, 0, 0);
				lbBattleTitle.setStrokeColor(0xff000000);
				lbBattleTitle.setContentHAlign(HAlign.Center);
				lbBattleTitle.setContentVAlign(VAlign.Center);
				classPanel.addChild(lbBattleTitle);
			}

		}
		/** 右方 底局配置信息 */
		cont_right_bottom = new Panel();
		cont_right_bottom.setFillParentWidth(true);
		cont_right_bottom.setHeight(130);
		cont_right_bottom.setSkin(XmlSkin.load(R.drawable.eh));
		cont_right_bottom.setLayoutManager(DockLayouts.dockVertical);
		cont_right.addChild(cont_right_bottom);

		Panel classPanel = new Panel();
		classPanel.setFillParentWidth(true);
		classPanel.setHeight(35);
		classPanel.setLayoutManager(DockLayouts.dockHorizontal);
		cont_right_bottom.addChild(classPanel);

		// Three skins are given, the third presumably for the disabled state used once inspire
		// reaches 100%; the label text is set by updateMyInspireChanged.
		btnInspire = new TextButton();
		btnInspire.setSize(94, 30);
		btnInspire.setSkins(new BitmapWidget(ResManager.loadBitmap_ImgUi(1602)), new BitmapWidget(
				ResManager.loadBitmap_ImgUi(1603)),
				new BitmapWidget(ResManager.loadBitmap_ImgUi(1601)));
		btnInspire.setText("");
		btnInspire.setTextColor(0xffffff00);
		btnInspire.setTextSize(20);
		btnInspire.setContentHAlign(HAlign.Center);
		btnInspire.setMargin(10, 5, 0, 0);
		// Below 100% a code 16642 request is sent and the new percent comes back through the 16643
		// handler; at 100% or more no packet is sent and a notice appears at the button instead.
		btnInspire.setOnTouchClickAction(new ClickAction() {
			public void execute(BaseEvent event) {
				if (actor != null) {
					if (actor.getInspirePercent() < 100) {
						// 通知服务端玩家鼓舞
						Packet p = Packet.create((short) 16642);
						GameActivityController.getInstance().getInputManager().send(p);
					} else {
						btnInspire.setEnabled(false);
						view.setpos(btnInspire.clientArea());
						view.addNotice(GameActivityController.getInstance().getString2(R.string.cr));
					}
				}
				event.consume();
			}
		});
		classPanel.addChild(btnInspire);

		// Scrolls only vertically; rows are BattlePlan panels added by refreshBattleListInfo and
		// removed by resetBattleListInfo or clearChild.
		battaleList = new FocusGroup();
		battaleList.setFillParentWidth(true);
		battaleList.setHeight(95);
		battaleList.setVerticalScrollable(true);
		battaleList.setHorizontalScrollable(false);
		battaleList.setPadding(5);
		cont_right_bottom.addChild(battaleList);
	}

	/**
	 * Rebuilds the level list from scratch, one item per group, labelled "min-max" plus a suffix
	 * string, e.g. a group 30..39 gives "30-39" followed by that suffix. Item ids are bytes
	 * matching the array positions.
	 */
	private void initLevelItem(LevelGroup[] championGroup) {
		levelPane.clearChild();
		for (byte i = 0; i < championGroup.length; i++) {
			LevelItem item = new LevelItem();
			item.levelName = championGroup[i].getMinLevel() + "-" + championGroup[i].getMaxLevel()
					+ GameActivityController.getInstance().getString2(R.string.gv);
			item.id = i;
			item.setFocusable(true);
			levelPane.addItem(item);
			item.setOnTouchClickAction(enterClickLv);
		}
	}

	/*
	 * 插入数据在battlelist中，从第7条战绩起不显示战绩查询小按钮.
	 */
	private void refreshBattleListInfo(BattleMessage[] battleRecords) {
		// A null array leaves the list as it is; callers clear it beforehand.
		if (battleRecords != null) {
			for (int index = 0; index < battleRecords.length; index++) {
				BattlePlan b = new BattlePlan();
				b.setPlan(battleRecords[index]);
				battaleList.addItem(index, b);
				// setPlan makes each row's button visible first, and this check runs afterwards,
				// so with 8 records the rows at indices 6 and 7 lose their replay button while
				// indices 0 to 5 keep it.
				if (index > 5) {
					b.button.setVisible(false);
				}
			}
		}
	}

	/** 清空战绩列表 */
	private void resetBattleListInfo() {
		battaleList.clearChild();
	}

	/** 填充玩家自身及组挑战信息 */
	final void setBloodBattleInfo() {
		// The cooldown and free-count widgets are hidden first; setChampionInfo shows them again
		// only when the player's level fits the group, and stays hidden when the message carries
		// no champion group.
		if (bloodBattleInfo != null) {
			lbChallengeCoolTime.setVisible(false);
			countdownChallenge.setVisible(false);
			lbTodayFreeCount.setVisible(false);

			// Actor data is applied before the group index and group list, so record and counter
			// widgets are filled before setChampionInfo decides whether to reveal them.
			if (bloodBattleInfo.hasActor()) {
				actor = bloodBattleInfo.getActor();
				updateActorInfo();
			}
			// The index must be read before setChampionInfo below, or the list would focus and
			// display the previously chosen group.
			if (bloodBattleInfo.hasGroupIndex()) {
				iCurrGroupIndex = bloodBattleInfo.getGroupIndex();
			}
			if (bloodBattleInfo.hasChampionGroup()) {
				/** 初始化 组等级 */
				championGroup = bloodBattleInfo.getChampionGroup();
				/** 初始化 组等级列表 */
				initLevelItem(championGroup);
				/** 初始化 冠军挑战信息 */
				setChampionInfo(iCurrGroupIndex);
			}
		}
	}

	/** 填充组中冠军信息 */
	final void setChampionInfo(int index) {
		// Focus goes to the item at iCurrGroupIndex while the data comes from
		// championGroup[index]; every caller shown passes iCurrGroupIndex, so both point at the
		// same group.
		levelPane.getChild(iCurrGroupIndex).tryGetFocus();
		{/** 填充信息 */
			if (bloodBattleInfo != null) {
				rtCurBattleInf.setText("");
				// A group without a champion takes the else branch, which zeros the three champion
				// counters, hides the portrait and reward button and clears the reward texts.
				ChampionInfo championInfo = championGroup[index].getChampionInfo();
				if (championInfo != null) {
					updateChampionInfoChanged(championInfo);
				} else {
					countdownReward.setDuration(0L);
					lbTodayChallengedCount.setText(GameActivityController.getInstance().getString2(
							R.string.bJ) + "0" + GameActivityController.getInstance().getString2(R.string.et));
					lbTodayWinCount.setText(GameActivityController.getInstance().getString2(R.string.bK) + "0"
							+ GameActivityController.getInstance().getString2(R.string.et));
					lbTotalWinCount.setText(GameActivityController.getInstance().getString2(R.string.bl) + "0"
							+ GameActivityController.getInstance().getString2(R.string.et));
					show.setVisible(false);
					lbRoleChampionInf.setText("");
					rtWinRewardInf.setText("");
					rtCurrAwardByTime.setText("");
					rewardBtn.setVisible(false);
				}
				// rtCurBattleInf was blanked just above, so a group without battle text shows an
				// empty box rather than the previous group's text.
				if (championGroup[index].hasBattleText()) {
					rtCurBattleInf.setText(championGroup[index].getBattleText());
				}
				// The group's level range decides everything below: matching shows the challenge
				// button, cooldown, free count, record list and inspire button; otherwise those
				// are hidden and the record list is emptied.
				if (bInActorLV(index)) {
					btnChallenge.setVisible(true);
					lbTodayFreeCount.setVisible(true);
					lbChallengeCoolTime.setVisible(true);
					countdownChallenge.setVisible(true);
					setRewardsVisableTrue();
				} else {
					btnChallenge.setVisible(false);
					lbTodayFreeCount.setText("");
					lbTodayFreeCount.setVisible(false);
					lbChallengeCoolTime.setVisible(false);
					countdownChallenge.setDuration(0L);
					countdownChallenge.setVisible(false);
					resetBattleListInfo();
				}
			}
		}
	}

	/**
	 * Paired with setRewardsVisableTrue; the 16649 handler hides both before applying new group
	 * data, and setChampionInfo reveals them only for a matching group.
	 */
	private void setRewardsVisableFalse() {
		battaleList.setVisible(false);
		btnInspire.setVisible(false);
	}

	private void setRewardsVisableTrue() {
		battaleList.setVisible(true);
		btnInspire.setVisible(true);
	}

	/**
	 * 更新个人信息
	 */
	final void updateActorInfo() {
		// Each counter is rewritten only when its has-flag is set, so a partial update such as an
		// inspire change leaves the other labels untouched.
		if (actor.hasChallengeCount()) {
			updateMyTodayChallengeCount();
		}
		if (actor.hasWinCount()) {
			updateMyTodayWinCount();
		}
		if (actor.hasTotalWinCount()) {
			updateMyTotalWinCount();
		}
		if (actor.hasFreeCount()) {
			updateMyTodayFreeCount();
		}
		if (actor.hasInspire()) {
			updateMyInspireChanged();
		}
		/** 是否有cd时间 cd时间 */
		if (actor.hasCooldown()) {
			// Seconds are turned into milliseconds, e.g. 90 seconds gives a 90000 ms countdown.
			countdownChallenge.setDuration((long) (actor.getCooldownSeconds() * 1000));
		}
		/** 有战绩列表 更新战绩列表 */
		if (actor.hasRecords() && iRecordState == RECORD_BATTLE_INF) {
			// Records are replaced, not appended, and only while iRecordState is
			// RECORD_BATTLE_INF.
			battaleList.clearChild();
			if (actor != null) {
				refreshBattleListInfo(actor.getRecords());
			}
		}
	}

	/**
	 * 更新冠军基础信息
	 */
	private void updateChampionBaseInfo(ChampionInfo championInfo) {
		// The portrait and name line are rebuilt together whenever any of avatar, name or level is
		// flagged; the label reads name + "LV" + level, e.g. level 45 gives "...LV45".
		show.setVisible(true);
		show.setContent(new AnimContent(championInfo.getAvatarId(), 0));
		lbRoleChampionInf.setText(championInfo.getChampionName() + "LV"
				+ (int) championInfo.getChampionLevel());
	}

	/**
	 * 只更新有改变标记的冠军信息
	 */
	private void updateChampionInfoChanged(ChampionInfo championInfo) {
		// The reward countdown is always set from the seconds value, but the button is only ever
		// shown here, never hidden; hiding happens in setChampionInfo when the group has no
		// champion.
		if (championInfo.hasRewardTime()) { // 冠军的时间奖励问题
			countdownReward.setDuration((long) (championInfo.getRewardSeconds() * 1000));
			if (championInfo.getRewardSeconds() > 0) {
				rewardBtn.setVisible(true);
			}
		}

		if (championInfo.hasTodayChallenged()) {
			updateTodayChallengedCount(championInfo);
		}
		if (championInfo.hasTodayWin()) {
			updateTodayWinCount(championInfo);
		}
		if (championInfo.hasTotalWin()) {
			updateTotalWinCount(championInfo);
		}

		if (championInfo.hasAvatar() || championInfo.hasName() || championInfo.hasLevel()) {
			updateChampionBaseInfo(championInfo);
		}
		if (championInfo.hasWinReward()) {
			updateWinRewardInf(championInfo.getWinRewards());
		}
		if (championInfo.hasAwardByTime()) {
			updateCompleteAwardByTime(championInfo.getAwardsByTime());
		}
	}

	/**
	 * Builds markup for the timed-reward tip: a white header, then per entry its name and value,
	 * each segment preceded by an @{#...} color tag; a null array gives the header plus a fallback
	 * string.
	 */
	private void updateCompleteAwardByTime(SkillEntry[] awardsByTime) {
		StringBuffer sb = new StringBuffer();
		sb.append("@{#FFFFFFFF}");
		sb.append(GameActivityController.getInstance().getString2(R.string.br));
		sb.append("@{#fffeaa64}");
		if (null != awardsByTime) {
			for (int i = 0; i < awardsByTime.length; i++) {
				// The entry type indexes both LevelNames.names and SkillEntry.colors, so it has to
				// be a valid position in both arrays.
				sb.append(LevelNames.names[awardsByTime[i].getType()]);
				sb.append("@{#").append(SkillEntry.colors[awardsByTime[i].getType()]).append('}');
				sb.append(awardsByTime[i].getValue());
				sb.append(" ");
				sb.append("@{#fffeaa64}");
			}
		} else {
			sb.append(GameActivityController.getInstance().getString2(R.string.qi));
		}
		rtCurrAwardByTime.setText(sb.toString());
	}

	/**
	 * 战绩更新
	 */
	private void updateMyBattleRecords() {
		// Rebuilds the record list from the actor's current records, the same way updateActorInfo
		// does, but only while the record view is selected.
		if (iRecordState == RECORD_BATTLE_INF) {
			battaleList.clearChild();
			if (actor != null) {
				refreshBattleListInfo(actor.getRecords());
			}
		}
	}

	/**
	 * 个人CD 更新
	 */
	private void updateMyCurBattleCD() {
		// Seconds to milliseconds, the same conversion as in updateActorInfo.
		countdownChallenge.setDuration((long) (actor.getCooldownSeconds() * 1000));
	}

	/** 鼓舞更新 */
	private void updateMyInspireChanged() {
		// The percent is truncated to an int for display, e.g. 37.8 shows as 37 followed by "%".
		btnInspire.setText(GameActivityController.getInstance().getString2(R.string.pi) + (int) actor.getInspirePercent() + "%");
		// Only an exact 100 disables the button; the click handler separately treats any value of
		// 100 or more as full.
		if (actor.getInspirePercent() == 100) {
			btnInspire.setEnabled(false);
		} else {
			btnInspire.setEnabled(true);
		}

	}

	/** 更新个人今日挑战过的次数 */
	private void updateMyTodayChallengeCount() {
		// Every counter label follows the same pattern of prefix string, number, then a shared
		// suffix string.
		lbMyTodayChallengeCount.setText(GameActivityController.getInstance().getString2(R.string.bm) + (int) actor.getChallengeCount()
				+ GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新个人今日免费挑战次数 */
	private void updateMyTodayFreeCount() {
		lbTodayFreeCount.setText(GameActivityController.getInstance().getString2(R.string.bp) + (int) actor.getFreeCount()
				+ GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新个人今日胜利的次数 */
	private void updateMyTodayWinCount() {
		lbMyTodayWinCount.setText(GameActivityController.getInstance().getString2(R.string.bn)
				+ (int) actor.getWinCount() + GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新个人总的胜利的次数 */
	private void updateMyTotalWinCount() {
		lbMyTotalWinCount.setText(GameActivityController.getInstance().getString2(R.string.bo)
				+ actor.getTotalWinCount() + GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新冠军领取奖励倒计时时间 */
	private void updateRecvAwardTime(ChampionInfo championInfo) {
		// Same logic as the reward-time branch of updateChampionInfoChanged: the countdown is
		// always set, and the button is only revealed when seconds exceed zero.
		countdownReward.setDuration((long) (championInfo.getRewardSeconds() * 1000));
		if (championInfo.getRewardSeconds() > 0) {
			rewardBtn.setVisible(true);
		}
	}

	/** 更新冠军今日挑战过的次数 */
	private void updateTodayChallengedCount(ChampionInfo championInfo) {
		lbTodayChallengedCount.setText(GameActivityController.getInstance().getString2(R.string.bJ)
				+ championInfo.getTodayChallenged() + GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新冠军今日胜利的次数 */
	private void updateTodayWinCount(ChampionInfo championInfo) {
		lbTodayWinCount.setText(GameActivityController.getInstance().getString2(R.string.bK)
				+ championInfo.getTodayWins() + GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新冠军总的胜利的次数 */
	private void updateTotalWinCount(ChampionInfo championInfo) {
		lbTotalWinCount.setText(GameActivityController.getInstance().getString2(R.string.bl)
				+ championInfo.getTotalWins() + GameActivityController.getInstance().getString2(R.string.et));
	}

	/** 更新冠军当前奖励 */
	private void updateWinRewardInf(SkillEntry[] entries) {
		// Same markup layout as updateCompleteAwardByTime, with a different header, written to the
		// visible reward text instead of the tip.
		StringBuffer sb = new StringBuffer();
		sb.append("@{#FFFFFFFF}");
		sb.append(GameActivityController.getInstance().getString2(R.string.bq));
		sb.append("@{#fffeaa64}");
		if (null != entries) {
			for (int i = 0; i < entries.length; i++) {
				sb.append(LevelNames.names[entries[i].getType()]);
				sb.append("@{#").append(SkillEntry.colors[entries[i].getType()]).append('}');
				sb.append(entries[i].getValue());
				sb.append(" ");
				sb.append("@{#fffeaa64}");
			}
		} else {
			sb.append(GameActivityController.getInstance().getString2(R.string.qi));
		}
		rtWinRewardInf.setText(sb.toString());
	};

	/** 挑战的简要信息查询 */
	private class BattlePlan extends Panel {
		/**
		 * One line per battle record: markup text on 85% of the width and a right-aligned
		 * underlined label acting as the replay link.
		 */
		RichTextView text;
		TextLabel button;

		BattlePlan() {
			// Each row takes a third of the list's height.
			setFillParent(100, 33);
			text = new RichTextView("", 0xffffffff, 20);
			text.setFillParent(85, 100);
			addChild(text);

			button = new TextLabel(GameActivityController.getInstance().getString2(R.string.bs), 0xffffff00, 20);
			button.setHAlign(HAlign.Right);
			button.setClipToContent(true);
			button.setMargin(0, 0, 5, 0);
			button.setUnderLine(true);
			// Starts hidden; setPlan shows it for any non-null record, and refreshBattleListInfo
			// may hide it again afterwards.
			button.setVisible(false);
			addChild(button);
		}

		/**
		 * The wording depends on who attacked: when the attacker's id equals the account id the
		 * row reads as the player's challenge; otherwise it names the attacker. isWin is the
		 * attacker's result, so for an incoming challenge a true value prints the same loss text
		 * the player's own failed challenge would show.
		 */
		void setPlan(BattleMessage br) {
			StringBuilder sb = new StringBuilder();

			if (br != null) {
				sb.append("@{#ffffff00} " + GameActivityController.getInstance().getString2(R.string.bH) + " ");
				// Both sides must be present for the outgoing-challenge branch; a record with only
				// an attacker falls into the next branch, and one with no attacker gets only the
				// header.
				if (br.getAttacker() != null && br.getDefender() != null
						&& br.getAttacker().getId() == accountActor.getId()) {// 我挑战他人
					sb.append("@{#ffffffff}"
							+ GameActivityController.getInstance().getString2(R.string.bt)
							+ "@{#fffbca90}" + br.getDefender().getName());
					if (br.isWin()) { // 我赢了
						sb.append("@{#ff00ff00} " + GameActivityController.getInstance().getString2(R.string.bu) + " @{#ffffffff}"
								+ GameActivityController.getInstance().getString2(R.string.bw));
					} else { // 我输了
						sb.append("@{#ffff0000} "
								+ GameActivityController.getInstance().getString2(R.string.bx) + " @{#ffffffff}"
								+ GameActivityController.getInstance().getString2(R.string.by));
					}
				} else if (br.getAttacker() != null) {// 他人挑战我
					// The attacker's name comes first here because the player is the defender in
					// this branch.
					sb.append("@{#fffbca90}" + br.getAttacker().getName() + "@{#ffffffff}"
							+ GameActivityController.getInstance().getString2(R.string.bz));
					if (br.isWin()) { // 他赢了
						sb.append("@{#ffff0000} "
								+ GameActivityController.getInstance().getString2(R.string.bx) + " @{#ffffffff}"
								+ GameActivityController.getInstance().getString2(R.string.by));
					} else { // 他输了
						sb.append("@{#ff00ff00} " + GameActivityController.getInstance().getString2(R.string.bu) + " @{#ffffffff}"
								+ GameActivityController.getInstance().getString2(R.string.bw));
					}
				}

				button.setVisible(true);
				text.setText(sb.toString());
				// Each row gets its own action holding its record, so tapping replays that
				// specific battle.
				button.setOnTouchClickAction(new WatchBloodBattleAction(br));
			}
		}
	}

	/** 查看录像回调类 */
	private class WatchBloodBattleAction implements ClickAction {
		/**
		 * The record to replay; it is written into the request packet after prepareWatch.
		 */
		private BattleMessage battle;

		public WatchBloodBattleAction(BattleMessage battle) {
			this.battle = battle;
		}

		@Override
		public void execute(BaseEvent event) {
			// Records with a watch count of zero or less are ignored, though the tap is still
			// consumed. prepareWatch marks only the id before the record is written into
			// the packet.
			if (battle != null && battle.getWatchCount() > 0) {
				WaitOverlay.addRequest((short) 16644, (short) 24578);
				Packet p = Packet.create((short) 16644);
				battle.prepareWatch();
				p.write(battle);
				GameActivityController.getInstance().getInputManager().send(p);
				// This static flag is cleared only when a replay request is actually sent.
				BattleRewardView.showLoseDetail = false;
			}
			event.consume();

		}
	}

	/**
	 * Paints one level-group entry from two bitmaps shared by all items; they are loaded in
	 * onOpened through initialize and freed in onClosed through release.
	 */
	static class LevelItem extends Component {
		static Bitmap norBack = null;
		static Bitmap selBack = null;
		String levelName;
		byte id;

		LevelItem() {
			setSize(330, 55);
		}

		/**
		 * Loads both images only when selBack is null, so repeated opens without a release do not
		 * load them again.
		 */
		static void initialize() {
			if (selBack == null) {
				selBack = ResManager.loadBitmap_ImgUi(495);
				norBack = ResManager.loadBitmap_ImgUi(496);
			}
		}

		/**
		 * Frees both images and nulls the references, so the next initialize loads them again.
		 */
		static void release() {
			ResManager.freeUiImg(495);
			ResManager.freeUiImg(496);
			selBack = null;
			norBack = null;
		}

		@Override
		protected void onPaint(Canvas canvas) {
			// If the bitmaps are not loaded, only the text is drawn.
			Rect rc = renderArea();
			// The focused item, the one enterClickLv reads, gets the selected background.
			if (hadFocus()) {
				if (selBack != null) {
					canvas.drawBitmap(selBack, null, rc, null);
				}
			} else {
				if (norBack != null) {
					canvas.drawBitmap(norBack, null, rc, null);
				}
			}
			// The "min-max" label is drawn centred in the item with a black outline at size 24.
			int x = rc.centerX(), y = rc.centerY();
			TextDrawer.drawOutlinedText(canvas, levelName, x, y, HAlign.Center, VAlign.Center,
					0xff000000, 0xffffd101, 24);
		}
	}

	/**
	 * 尚无血战信息时向服务器端发送查询请求。 <br>
	 * 关闭面板时会清空血战信息，重新打开时需要重新请求。
	 */
	public void refresh() {
		// Only an empty cache triggers a request; the 16641 reply replaces bloodBattleInfo and
		// fills the whole view. onClosed nulls the cache, so each opening asks again.
		if (bloodBattleInfo == null) {
			WaitOverlay.addRequest((short) 16640, (short) 16641);
			Packet p = Packet.create((short) 16640);
			GameActivityController.getInstance().getInputManager().send(p);
		}
	}

	/**
	 * <pre>
	 *   网络协议
	 *     1、血战信息及所有的组
	 *     2、指定组中的冠军挑战信息
	 *     3、个人信息（含鼓舞）
	 *     4、进入战斗后的血战信息
	 * </pre>
	 */
	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			// Every bound code arrives as a NetEvent, so the cast holds for the four codes
			// registered in the constructor.
			Packet p = ((NetEvent) event).packet;
			switch (p.getCode()) {
				// A fresh BloodBattleInfo is created for each 16641 reply, so nothing from earlier
				// data is carried into it.
				case 16641:// 重置 血战挑战信息
					bloodBattleInfo = new BloodBattleInfo();
					p.read(bloodBattleInfo);
					setBloodBattleInfo();
					break;
				case 16646:
					// Reads into the currently selected group object, so championGroup must
					// already exist from a 16641 or 16649 reply.
					p.read(championGroup[iCurrGroupIndex]);
					setChampionInfo(iCurrGroupIndex);
					break;
				case 16643:// 鼓舞更新
					// Reads into the existing actor; updateActorInfo then applies whichever fields
					// carry their has-flags.
					p.read(actor);
					updateActorInfo();
					break;
				case 16649:
					// Hiding happens before the new data is read; setChampionInfo shows the record
					// list and inspire button again only when the player's level matches the
					// group.
					setRewardsVisableFalse();// 隐藏战绩列表和鼓舞按钮
					// Reads into the existing bloodBattleInfo rather than a new one, so a 16641
					// reply must have arrived first.
					p.read(bloodBattleInfo);
					setBloodBattleInfo();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onClosed() {
		{// 关闭血战组界面就要给服务端发关闭包
			// A bare code 16647 packet is sent on every close, even if no data was ever loaded.
			Packet p = Packet.create((short) 16647);
			GameActivityController.getInstance().getInputManager().send(p);
		}
		// Resets the shared DuelWindow state that onOpened set, so other screens no longer treat
		// this view as the current one.
		DuelWindow.phase = 0;
		DuelWindow.currentView = null;
		cont_right_mid.setSkin(null);
		lbTittle.setContent(null);
		// Clearing the cache is what makes the next refresh() send a new request.
		bloodBattleInfo = null;
		super.onClosed();
		// Bitmaps are released after super.onClosed, and onOpened reloads them.
		LevelItem.release();
		MainHud.instance.refreshMode();
		MainHud.instance.setVisible(true);
	}

	@Override
	protected void onOpened() {
		// Marks this view as the active duel screen in DuelWindow's static fields.
		DuelWindow.phase = 1;
		DuelWindow.currentView = this;
		// The middle row's bottom-aligned background and the title bitmap are attached on each
		// opening and removed again in onClosed.
		BitmapWidget skin = new BitmapWidget(ResManager.loadBitmap_ImgUi(1604));
		skin.setVAlign(VAlign.Bottom);
		cont_right_mid.setSkin(skin);
		lbTittle.setContent(new BitmapWidget(ResManager.loadBitmap_ImgUi(1600)));
		super.onOpened();
		// Loads the level item bitmaps after super.onOpened; items that paint earlier show only
		// their text.
		LevelItem.initialize();
		// Captures the current scene's map data each time the window opens.
		mapData = GameScene.instance.getMapData();
	}
}
