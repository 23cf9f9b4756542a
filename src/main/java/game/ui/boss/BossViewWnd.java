/*
 * Shows a full-screen boss-fight overlay with the boss portrait, name and level, HP bar, account
 * money, inspire and reborn buttons, countdowns, an auto-fight checkbox and a damage ranking pane.
 * A single shared instance builds its widgets lazily on first open. After that, refreshWindowShow
 * copies the current BossData into them. Packets received while the window is open are decoded
 * into BossUpdate objects, and each field present updates both curData and the matching widget,
 * while button clicks send request packets. Floating damage numbers are queued in dmgList by the
 * update handler and drawn, then dropped, in onPaint.
 */
package game.ui.boss;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.event.dock.DockEvent;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.widget.HAlign;
import app.widget.Playable;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;
import app.ui.widget.CheckBox;
import app.ui.widget.CountdownLabel;
import app.ui.widget.Dialogs;
import app.ui.widget.GridLayout;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.ui.Container;
import app.layout.DockLayouts;

import model.actor.AccountActor;
import model.boss.BossData;
import model.boss.BossUpdate;
import model.boss.DamageEntry;

import game.control.ProgressBar;
import game.control.ThemeButton;
import game.data.delegate.AccountActorDelegate;
import game.effect.BossHpDamage;
import game.res.ResManager;
import game.scene.Scene;
import game.ui.content.MoneyContent;
import game.ui.scene.GameRoles;
import game.ui.view.UserHeadView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BossViewWnd extends Window {

	/**
	 * Eagerly created singleton; its widget fields stay null until the first onOpened runs
	 * initWnd.
	 */
	public static BossViewWnd instance = new BossViewWnd();

	/**
	 * Read only by heroMove, where true keeps the hero's x inside the left third of the screen.
	 */
	private boolean isStop;

	/**
	 * Guards initWnd so the widget tree is built once; later opens only refresh it.
	 */
	private boolean isInitWnd;
	Component realMoney = null;//---------------账户真币
	Component gameMoney = null;//---------------账户游戏币
	DamagePane damagePane = null;//---------------伤害
	private Component bossHead = null;//---------------boss头像
	ProgressBar bossHpBar = null;//---------------血量
	private Component expInspire = null;//---------------经验鼓舞
	private Component goldInspire = null;//---------------金币鼓舞
	private Component goldReborn = null;//---------------金币重生
	private TextLabel bossNameLev = null;//---------------boss名字等级
	TextLabel inspireInfo = null;//---------------boss鼓舞信息
	TextLabel playerNum = null;//---------------玩家数量
	CountdownLabel lastTime = null;//---------------剩余时间
	CountdownLabel rebornLastTime = null;//---------------下次重生最后时间
	CountdownLabel startWaitTime = null;//---------------开始等待时间
	CheckBox antoFight = null;//---------------自动战斗
	ThemeButton immediatelyBtn = null; //立即重生
	/**
	 * Set true by the war-end packet, by an HP update of zero, or by refreshWindowShow when
	 * curData's current HP is zero; while true the exp inspire click only shows a message.
	 */
	public boolean isBossWarOver = false;
	/**
	 * Boss record shown by the window, replaced through setData; update packets write their fields
	 * into it as well as into the widgets, so reopening the window redraws the latest values.
	 */
	BossData curData = null;
	/**
	 * Queue of BossHpDamage effects shared by the packet handler, which appends, and onPaint,
	 * which plays and removes them; both lock on the list itself.
	 */
	List dmgList;

	private BossViewWnd() {
		setFillParent(true);
	}

	/**
	 * Builds every widget with fixed sizes and margins and registers the packet handlers, so it
	 * has to run before refreshWindowShow or any handler touches a widget field.
	 */
	private void initWnd() {
		damagePane = new DamagePane();
		this.addComponent(damagePane);
		Component goldBack = new Component(new BitmapWidget(ResManager.loadBitmap_ImgUi(502)), null);
		goldBack.setSize(107, 21);
		goldBack.setMargin(44, 0);
		this.addComponent(goldBack);

		realMoney = new Component();
		realMoney.setSize(60, 25);
		realMoney.setMargin(70, 0, 0, 0);
		realMoney.setContent(new MoneyContent(0xffffff00));
		// Both money labels listen for dock events keyed 4096 and 4097 through refreshMoneyAction,
		// which picks the label to refresh from the event code.
		realMoney.bindAction(DockEvent.toKey((short) 4096), this.refreshMoneyAction);
		this.addComponent(realMoney);

		gameMoney = new Component();
		gameMoney.setSize(60, 25);
		gameMoney.setMargin(150, 0, 0, 0);
		gameMoney.setContent(new MoneyContent(0xffffff00));
		gameMoney.bindAction(DockEvent.toKey((short) 4097), this.refreshMoneyAction);
		this.addComponent(gameMoney);

		bossHead = new Component();
		bossHead.setSize(50, 50);
		bossHead.setMargin(10, 30);
		this.addComponent(bossHead);

		bossHpBar = new ProgressBar(100);
		bossHpBar.setSize(300, 24);
		bossHpBar.setMargin(60, 30);
		bossHpBar.setCurProgress(100);
		this.addComponent(bossHpBar);

		bossNameLev = new TextLabel("", Color.WHITE, 18);
		bossNameLev.setStroke(true);
		bossNameLev.setStrokeColor(Color.BLACK);
		bossNameLev.setMargin(60, 55);
		this.addComponent(bossNameLev);

		inspireInfo = new TextLabel("", Color.GREEN, 18);
		inspireInfo.setAlign(HAlign.Right, VAlign.Top);
		inspireInfo.setStroke(true);
		inspireInfo.setStrokeColor(Color.BLACK);
		// Horizontal offset is derived from the screen width, e.g. a 960-pixel-wide screen puts
		// the label at 600.
		inspireInfo.setMargin(GameActivityController.getInstance().getWidth() - 360, 55);
		this.addComponent(inspireInfo);

		goldReborn = new Component();
		goldReborn.setSize(67, 67);
		goldReborn.setMargin(10, 80);
		goldReborn.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(364)));
		goldReborn.setOnTouchClickAction(this.reqGoldReborn);
		this.addComponent(goldReborn);

		expInspire = new Component();
		expInspire.setSize(67, 67);
		expInspire.setMargin(100, 80);
		expInspire.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(363)));
		expInspire.setOnTouchClickAction(this.reqExpInspire);
		this.addComponent(expInspire);

		goldInspire = new Component();
		goldInspire.setSize(67, 67);
		goldInspire.setMargin(190, 80);
		goldInspire.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(362)));
		goldInspire.setOnTouchClickAction(this.reqGoldInspire);
		this.addComponent(goldInspire);

		playerNum = new TextLabel("", 0xfffbe101, 18);
		playerNum.setHAlign(HAlign.Right);
		playerNum.setMargin(GameActivityController.getInstance().getWidth() - 160, 150);
		playerNum.setStroke(true);
		playerNum.setStrokeColor(Color.BLACK);
		this.addComponent(playerNum);

		lastTime = new CountdownLabel((byte) 0);
		lastTime.setTextColor(0xfffbe101);
		lastTime.setFontSize(18);
		lastTime.setClipToContent(true);
		lastTime.setMargin(160, 150);
		this.addComponent(lastTime);

		rebornLastTime = new CountdownLabel((byte) 0);
		rebornLastTime.setTextColor(Color.WHITE);
		rebornLastTime.setFontSize(18);
		rebornLastTime.setClipToContent(true);
		rebornLastTime.setMargin(0, 130);
		rebornLastTime.setAlign(HAlign.Center, VAlign.Bottom);
		rebornLastTime.setLabelHAlign(HAlign.Center);
		String rebornTimeSuffix = GameActivityController.getInstance().getString2(R.string.bQ);
		rebornLastTime.setSuffix(rebornTimeSuffix);
		// When the reborn countdown finishes, rebornTimeEnd hides the immediate-reborn button that
		// update packets show while reborn time is above zero.
		rebornLastTime.setOnFinish(rebornTimeEnd);
		this.addComponent(rebornLastTime);

		immediatelyBtn = new ThemeButton(GameActivityController.getInstance().getString2(R.string.bR), 0xfffbe101, 18);
		immediatelyBtn.setVisible(false);
		immediatelyBtn.setMargin(0, 100);
		immediatelyBtn.setAlign(HAlign.Center, VAlign.Bottom);
		immediatelyBtn.setOnTouchClickAction(this.reqImmediatelyReborn);
		this.addComponent(immediatelyBtn);

		startWaitTime = new CountdownLabel((byte) 0);
		startWaitTime.setTextColor(Color.WHITE);
		startWaitTime.setFontSize(24);
		startWaitTime.setClipToContent(true);
		startWaitTime.setMargin(0, 100);
		startWaitTime.setAlign(HAlign.Center, VAlign.Bottom);
		String waitTimeSuffix = GameActivityController.getInstance().getString2(R.string.bS);
		startWaitTime.setSuffix(waitTimeSuffix);
		startWaitTime.setLabelHAlign(HAlign.Center);
		this.addComponent(startWaitTime);

		antoFight = new CheckBox(GameActivityController.getInstance().getString2(R.string.bT), (byte) 0);
		antoFight.setImages(ResManager.loadBitmap_ImgUi(1025), ResManager.loadBitmap_ImgUi(1024));
		antoFight.setAlign(HAlign.Left, VAlign.Bottom);
		antoFight.resetColor();
		antoFight.setMargin(0, 100);
		antoFight.setOnCheck(this.reqAutoFight);
		antoFight.setOnUncheck(this.reqCancelAutoFight);
		this.addComponent(antoFight);
		dmgList = new LinkedList();



		// Three opcodes share one decoder, since BossUpdate marks which fields each packet
		// carries; 0x3606 alone marks the war as over.
		this.setOnNetRcvAction((short) 0x3602, this.BossWarInfoUpdateAction);
		this.setOnNetRcvAction((short) 0x3604, this.BossWarInfoUpdateAction);
		this.setOnNetRcvAction((short) 0x3605, this.BossWarInfoUpdateAction);
		this.setOnNetRcvAction((short) 0x3606, this.RecBossWarEnd);
	}

	/**
	 * Each request action sends an empty packet carrying only its opcode; the checkbox's check and
	 * uncheck callbacks send separate opcodes rather than a state flag.
	 */
	private final ClickAction reqAutoFight = new ClickAction() {
		public void execute(BaseEvent event) {					
			Packet packet = Packet.create((short) 0x3609);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	};
	private final ClickAction reqCancelAutoFight = new ClickAction() {
		public void execute(BaseEvent event) {					
			Packet packet = Packet.create((short) 0x360a);
			GameActivityController.getInstance().getInputManager().send(packet);
		}
	};
	private final ClickAction reqGoldReborn = new ClickAction() {

		public void execute(BaseEvent event) {					
			Packet packet = Packet.create((short) 0x3608);
			GameActivityController.getInstance().getInputManager().send(packet);
		}

	};
	private final ClickAction reqImmediatelyReborn = new ClickAction() {

		public void execute(BaseEvent event) {					
			Packet packet = Packet.create((short) 0x360b);
			GameActivityController.getInstance().getInputManager().send(packet);
		}

	};
	/**
	 * Position in curData's inspire flags for the next exp inspire attempt; refreshWindowShow
	 * resets it to 0 and each attempt that passes the money check advances it by one.
	 */
	byte mInspireIndex;/* 记录当前鼓舞次数 */
	/**
	 * Checks locally before asking the server: it stops with a message once the war is over, and
	 * silently when no data is loaded or inspire is already 100 or more.
	 */
	private final ClickAction reqExpInspire = new ClickAction() {

		public void execute(BaseEvent event) {					
			if (isBossWarOver) {
				Dialogs.showMessage(GameActivityController.getInstance().getString2(R.string.bL));
				return;
			}
			// Until the boss's data has come, there is nothing to inspire.
			if (curData == null)
				return;
			int v = curData.getInspire();
			if ( v >= 100) {
				return;
			}

			// Needs at least 500 game money; with less, only a notice appears and no packet is
			// sent.
			if (AccountActorDelegate.instance.mAccountActor().getGameMoney() < 500) {
				String inspSuffix = GameActivityController.getInstance().getString2(R.string.bM);
				Scene.getIns().addNotice(inspSuffix);
				return;
			}
			// The flag at the current index decides the local outcome: 1 adds 20 to the inspire
			// value and updates the label at once, e.g. 40 becomes 60%, while anything else shows
			// a different notice. Both paths then send the request packet.
			if (curData.getInspireFlags()[mInspireIndex++] == 1) {
				Scene.getIns().addNotice(GameActivityController.getInstance().getString2(R.string.bN));
				v += 20;
				curData.setInspire((byte) v);
				inspireInfo.setText(GameActivityController.getInstance().getString2(R.string.bU) + (int) (byte) v + "%");
			} else {
				String dbc = GameActivityController.getInstance().getString2(R.string.bO);
				Scene.getIns().addNotice(dbc);
			}

			Packet packet = Packet.create((short) 0x3603);
			GameActivityController.getInstance().getInputManager().send(packet);
		}

	};
	private final ClickAction reqGoldInspire = new ClickAction() {

		public void execute(BaseEvent event) {					
			Packet packet = Packet.create((short) 0x3607);
			GameActivityController.getInstance().getInputManager().send(packet);
		}

	};
	private final ClickAction rebornTimeEnd = new ClickAction() {
		public void execute(BaseEvent event) {					
			immediatelyBtn.setVisible(false);
		}
	};
	/**
	 * Removes the boss from the scene roles, marks the war over and consumes the event.
	 */
	private final ClickAction RecBossWarEnd = new ClickAction() {
		public void execute(BaseEvent event) {
			GameRoles.instance.rmvBoss();
			isBossWarOver = true;
			event.consume();
		}
	};
	/**
	 * Applies one boss update: each has check guards one field, so a packet may change any subset
	 * of the HUD while absent fields keep their previous values.
	 */
	private final ClickAction BossWarInfoUpdateAction = new ClickAction() {

		public void execute(BaseEvent event) {					
			NetEvent evt_req = (NetEvent) event;
			Packet packet = evt_req.packet;
			BossUpdate info = new BossUpdate();
			packet.read(info);
			if (info.hasAutoFight()) {
				curData.setAutoFight(info.getAutoFight());
				antoFight.setChecked(info.getAutoFight());
			}
			if (info.hasHp()) {
				bossHpBar.setCurProgress(info.getHp());
				// HP reaching zero ends the war locally even before the end packet; any other HP
				// value clears the flag again.
				isBossWarOver = info.getHp() == 0;
			}
			if (info.hasDamages() && bossHpBar != null) {
				int[] dmg = info.getDamages();
				// Damage numbers are queued only once the HP bar has been laid out, since their
				// start point is the bottom-right corner of its actual area; each array value
				// becomes one red BossHpDamage effect.
				if (bossHpBar.isOrganized() && dmg != null) {
					Rect rect = bossHpBar.actualArea();
					synchronized (dmgList) {
						for (int i = 0; i < dmg.length; i++) {
							String hp = "" + dmg[i];
							dmgList.add(new BossHpDamage(hp, rect.right, rect.bottom, 0xffff0000, 22));
						}
					}
				}
			}
			if (info.hasRebornTime()) {
				curData.setRebornTime(info.getRebornTime());
				rebornLastTime.setDuration(info.getRebornTime());
				immediatelyBtn.setVisible(info.getRebornTime() > 0);
			}
			if (info.hasLastTime()) {
				curData.setLastTime(info.getLastTime());
				lastTime.setDuration(info.getLastTime());
			}
			if (info.hasHurtRate()) {
				// Hurt rate arrives scaled by 100, so 1234 is shown as 12.34 between the two
				// resource strings.
				float v = info.getHurtRate() / 100f;
				damagePane.mHurtInfo.setText(GameActivityController.getInstance().getString2(R.string.bX) + v + GameActivityController.getInstance().getString2(R.string.bY));
				curData.setHurt(info.getHurtRate());
			}
			if (info.hasInspire()) {
				inspireInfo.setText(GameActivityController.getInstance().getString2(R.string.bU) + (int) info.getInspire() + "%");
				curData.setInspire(info.getInspire());
			}
			if (info.hasPlayerNum()) {
				curData.setPlayerNum(info.getPlayerNum());
				playerNum.setText(GameActivityController.getInstance().getString2(R.string.bV) + (int) curData.getPlayerNum() + GameActivityController.getInstance().getString2(R.string.bW));
			}

			// The ranking pane is hidden on each refresh and becomes visible again with the first
			// top list received.
			if (info.hasTopList()) {
				if (!damagePane.isVisible()) {
					damagePane.setVisible(true);
				}
				damagePane.setData(info.getTopList());
			}
			if (info.hasWaitTime()) {
				startWaitTime.setDuration(info.getWaitTime());
				curData.setWaitTime(info.getWaitTime());
			}
			// Consumed after all fields are applied, as the war-end handler also does.
			event.consume();
		}
	};

	/**
	 * Forwards a touch position to the player's actor after clamping it.
	 */
	public void heroMove(int x, int y) {
		if (isStop) {
			// With isStop set, x is capped at one third of the screen width minus 30: on a
			// 960-pixel-wide screen any x above 290 becomes 290.
			int borderx = (GameActivityController.getInstance().getWidth() / 3);
			if (x > borderx - 30)
				x = borderx - 30;
		}

		// Any y below 254 is moved down to 270, e.g. 200 becomes 270, while 260 stays as is.
		if (y < 240+14)
		{
			y=240+30;
		}
		Scene.getIns().getMyActor().pointerEvent(x, y);
	}

	@Override
	protected void onClosed() {
		// Drops pending damage effects so they do not replay on the next open.
		dmgList.clear();
	}

	@Override
	protected void onOpened() {
		// The first open builds the widgets; every open then repaints from curData and discards
		// queued damage numbers.
		if (!isInitWnd) {
			isInitWnd = true;
			initWnd();
		}
		refreshWindowShow();
		dmgList.clear();
	}

	/**
	 * Draws the window, then each queued effect; an effect whose onPlay returns true has finished
	 * and is removed through the iterator, which avoids a ConcurrentModificationException during
	 * the loop.
	 */
	@Override
	protected void onPaint(Canvas c) {
		super.onPaint(c);
		synchronized (dmgList) {
			Iterator itr = dmgList.iterator();
			while (itr.hasNext()) {
				if (((Playable) itr.next()).onPlay(c)) {
					itr.remove();
				}
			}
		}
	}

	/**
	 * Refreshes one money label per dock event code; code 4097 falls through to the empty default
	 * case.
	 */
	private ClickAction refreshMoneyAction = new ClickAction() {

		public void execute(BaseEvent event) {					
			DockEvent localEvent = (DockEvent) event;
			switch (localEvent.code) {
			case 4096:
				updateGameMoney();
				break;
			case 4097:
				updateRealMoney();
			default:
				break;
			}
		}
	};

	private void updateRealMoney() {
		// real money------------------------------------------
		AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) this.realMoney.content()).setValue(UserHeadView.getMoneyValue(mAccountActor.getRealMoney()));
	}

	private void updateGameMoney() {
		// game money------------------------------------------
		AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) this.gameMoney.content()).setValue(UserHeadView.getMoneyValue(mAccountActor.getGameMoney()));
	}

	/**
	 * Resets both money labels from the account actor, hides the ranking pane and resets the
	 * inspire index. It then either fills every widget from curData or, with no data, blanks the
	 * name, head, inspire, player count and remaining time.
	 */
	public void refreshWindowShow() {
		this.damagePane.setVisible(false);
		AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) this.realMoney.content()).setValue(UserHeadView.getMoneyValue(mAccountActor.getRealMoney()));
		AccountActor mAccountActor2 = AccountActorDelegate.instance.mAccountActor();
		((MoneyContent) this.gameMoney.content()).setValue(UserHeadView.getMoneyValue(mAccountActor2.getGameMoney()));
		mInspireIndex = 0;
		if ( curData != null) {
			bossNameLev.setText(curData.getName() + " " + (int) curData.getLevel() + GameActivityController.getInstance().getString2(R.string.aR));
			bossHead.setSkin( new BitmapWidget(ResManager.loadBitmap_IconHead( curData.getIconId())));
			bossHpBar.setMaxProgress( curData.getMaxHp());
			bossHpBar.setCurProgress( curData.getCurHp());
			// Reopening after the boss died keeps the war marked over without a new end packet.
			this.isBossWarOver =  curData.getCurHp()==0;
			inspireInfo.setText(GameActivityController.getInstance().getString2(R.string.bU) + (int) curData.getInspire() + "%");
			playerNum.setText(GameActivityController.getInstance().getString2(R.string.bV) + (int) curData.getPlayerNum() + GameActivityController.getInstance().getString2(R.string.bW));
			lastTime.setDuration( curData.getLastTime());
			rebornLastTime.setDuration( curData.getRebornTime());
			immediatelyBtn.setVisible( curData.getRebornTime()>0);
			startWaitTime.setDuration( curData.getWaitTime());
			antoFight.setChecked( curData.isAutoFight());
			// Uses the same hurt-rate scaling as the update handler, so a stored hurt of 500 reads
			// 5.0.
			damagePane.mHurtInfo.setText(GameActivityController.getInstance().getString2(R.string.bX) + curData.getHurt() / 100f + GameActivityController.getInstance().getString2(R.string.bY));
		} else {
			bossNameLev.setText("");
			bossHead.setSkin(null);
			inspireInfo.setText("");
			playerNum.setText("");
			lastTime.setDuration(0L);
		}
	}

	/**
	 * Replaces the boss record; the widgets are redrawn at once only while the window is active,
	 * otherwise on the next onOpened.
	 */
	public void setData(BossData data) {// 覆盖上一次战斗记录
		this.curData = data;
		if (this.isActive()) {
			refreshWindowShow();
		}
	}

	/**
	 * Top-right panel with the player's hurt percentage and a five-row ranking, laid out with the
	 * dockFill layout in a 190 by 180 area.
	 */
	static class DamagePane extends Container {
		TextLabel mHurtInfo = null;// 造成伤害百分比
		TextLabel[] topName = null;
		TextLabel[] topVal = null;

		DamagePane() {
			this.setLayoutManager(DockLayouts.dockFill);
			this.setSize(190, 180);
			this.setMargin(0, 50);
			this.setAlign(HAlign.Right, VAlign.Top);
			mHurtInfo = new TextLabel("", Color.CYAN, 16);
			mHurtInfo.setAlign(HAlign.Left, VAlign.Top);
			mHurtInfo.setStroke(true);
			mHurtInfo.setStrokeColor(Color.BLACK);
			this.addComponent(mHurtInfo);
			// ---------------排名
			TextLabel topCap = new TextLabel(GameActivityController.getInstance().getString2(R.string.bP), Color.GREEN, 16);
			topCap.setAlign(HAlign.Left, VAlign.Top);
			topCap.setStroke(true);
			topCap.setStrokeColor(Color.BLACK);
			this.addComponent(topCap);
			// Grid of five rows by two columns, filled row by row by adding a name label and then
			// a value label for each rank.
			GridLayout dockTop = new GridLayout(5, 2);
			dockTop.setFillParentWidth(true);
			topName = new TextLabel[5];
			topVal = new TextLabel[5];

			for (int i = 0; i < 5; i++) {
				topName[i] = new TextLabel("", Color.WHITE, 16);
				topName[i].setStroke(true);
				topName[i].setStrokeColor(Color.BLACK);
				dockTop.addItem(topName[i]);
				topVal[i] = new TextLabel("", Color.WHITE, 16);
				topVal[i].setStroke(true);
				topVal[i].setStrokeColor(Color.BLACK);
				dockTop.addItem(topVal[i]);
			}
			this.addComponent(dockTop);
		}

		/**
		 * Fills rank rows in order from the entry array: a null array changes nothing, a null
		 * entry blanks its row, and rows past the array's end keep their earlier text.
		 */
		void setData(DamageEntry[] infos) {
			if (infos != null)
				for (int i = 0; i < infos.length; i++) {
					if (infos[i] != null) {
						topName[i].setText(infos[i].getName());
						// Damage is stored scaled by 100, so 2550 appears as 25.5%.
						float v = infos[i].getDamage() / 100f;
						topVal[i].setText(v + "%");
					} else {
						topName[i].setText("");
						topVal[i].setText("");
					}

				}
		}
	}
}
