/*
 * A single shared window that shows the outcome of a finished battle: a win or lose heading, a
 * rotating loss hint, the selected combat lineup with the experience gained, item rewards and
 * currency rewards. refresh(BattleResult) fills the widgets from the result and the account's
 * current lineup, and it must run before the window opens, because onOpened reads the stored
 * result. For battle types 6 and 9, onOpened shows only a message panel; for all other types it
 * shows the normal layout. Either button, or the end of the auto-close countdown, leads to
 * closeWnd, which hands the result side to DuelWindow, resets the battle and clears the stored
 * result.
 */
package game.ui.map;

import android.graphics.Canvas;
import android.graphics.Color;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.SkillEntry;
import model.battle.BattleResult;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.widget.CountdownLabel;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.widget.Widget;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import app.action.ClickAction;
import app.event.BaseEvent;

import com.tooltip.LevelNames;
import com.game.duel.DuelWindow;

import game.battle.NewBattle;
import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.content.StrokeContent;
import game.ui.skin.XmlSkin;

public class BattleRewardView extends Window {

	/**
	 * Within this view the flag is only written: closeWnd sets it back to true each time the
	 * window closes.
	 */
	public static boolean showLoseDetail = true;

	/**
	 * Six loss hints, each a white lead-in, a yellow highlighted middle and a white tail, written
	 * in @{#AARRGGBB} color markup. The strings are read from the controller once, when the class
	 * is first loaded, and setLose shows them in order.
	 */
	private static final String[] LOSE_DETAIL = {
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bc)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.pb)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bd),
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.be)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.bf)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bg),
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.be)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.bh)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bi),
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.be)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.gH)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bi),
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.be)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.bj)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bg),
			"@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.be)
					+ "@{#ffffff00}"
					+ GameActivityController.getInstance().getString2(
							R.string.bk)
					+ "@{#ffffffff}"
					+ GameActivityController.getInstance().getString2(
							R.string.bi) };

	/**
	 * The constructor is private, so every caller uses this one eagerly built window; state such
	 * as detailIndex therefore carries over from one battle to the next.
	 */
	public static BattleRewardView instance = new BattleRewardView();

	private Panel cont; // 胜利内容

	private Panel specialCont; // 特殊战斗类型时显示这个面板
	private RichTextView specialText;
	private TextButton but_close;

	/**
	 * Set by refresh and read by onOpened. It must be non-null whenever closeWnd runs, because
	 * closeWnd calls getResult on it before setting it back to null.
	 */
	private BattleResult hortation; // 战斗数据

	private TextLabel result; // 胜利or失败
	private RichTextView loseLabel; // 失败场景

	private Panel actorCont; // 出战阵容面板

	/**
	 * Five lineup slots; refresh indexes these arrays by lineup position, so a lineup can have at
	 * most five actors.
	 */
	private Panel[] roleConts = new Panel[5]; // 出战人的所在面板
	private Component[] headIcon = new Component[5]; // 头像
	private Panel[] infoConts = new Panel[5]; // 信息容器
	private TextLabel[] names = new TextLabel[5]; // 名字面板数组
	private TextLabel[] exps = new TextLabel[5]; // 经验面板数组

	private Panel itemCont; // 物品面板

	private Panel rewardCont; // 奖品面板

	private Panel currencyCont; // 货币面板

	private TextButton button; // 按钮面板

	private Panel cont_countDown; // 自动倒计时面板

	private CountdownLabel countdown; // 倒计时label

	/**
	 * The next LOSE_DETAIL entry to show; setLose wraps it to 0 when it reaches the array length.
	 */
	private byte detailIndex = 0; // 失败提示的轮换索引

	/**
	 * Builds the whole widget tree once. The normal result column (cont) and the message panel
	 * (specialCont) fill the same area, and onOpened keeps only one of them visible.
	 */
	private BattleRewardView() {
		this.setFillParent(70, 75);
		this.setAlign(HAlign.Center, VAlign.Center);
		setSkin(XmlSkin.load(R.drawable.eh));

		cont = new Panel(LayoutStrategies.stackColumn);

		cont.setFillParent(true);
		addComponent(cont);

		specialCont = new Panel();
		specialCont.setFillParent(true);
		addComponent(specialCont);

		specialCont.setPadding(20);
		specialCont.setVisible(false);

		specialText = new RichTextView(" ", Color.WHITE, 24);
		specialText.setFillParent(true);
		specialCont.addChild(specialText);

		but_close = new TextButton(
				GameActivityController.getInstance()
						.getString2(R.string.cc));
		but_close.setSize(80, 36);
		but_close.setVAlign(VAlign.Bottom);
		but_close.setHAlign(HAlign.Center);
		but_close.setMargin(0, 0, 0, 10);
		// action is an instance field initializer, which Java runs before this constructor body,
		// so it is already set here; both buttons share it.
		but_close.setOnTouchClickAction(action);

		specialCont.addChild(but_close);

		result = new TextLabel();
		result.setFillParent(100, 13);
		result.setTextSize(28);
		result.setStroke(true);
		result.setStrokeColor(Color.BLACK);
		result.setContentHAlign(HAlign.Center);
		result.setContentVAlign(VAlign.Top);
		cont.addChild(result);

		loseLabel = new RichTextView(
				GameActivityController.getInstance().getString2(R.string.aW),
				Color.WHITE, 24);
		loseLabel.setFillParentWidth(true);
		loseLabel.setClipToContentHeight(true);

		loseLabel.setMargin(20, 0, 0, 0);
		cont.addChild(loseLabel);
		loseLabel.setVisible(false); // 默认设置为不可见

		actorCont = new Panel(LayoutStrategies.flowRow);
		actorCont.setFillParent(96, 45);
		actorCont.setMargin(12, 0, 0, 0);
		actorCont.setSkin(new StrokeContent(0xB3000000, 0xFFB8A57F));
		cont.addChild(actorCont);

		// Each slot is a row holding a head icon and a column with name and experience text. Slots
		// start visible, and refresh hides those it does not fill.
		for (int i = 0; i < roleConts.length; i++) {
			roleConts[i] = new Panel();
			roleConts[i].setFillParent(32, 46);
			roleConts[i].setMargin(7, 5, 0, 0);
			roleConts[i].setSkin(new StrokeContent(0xB3000000, 0xFF666158));
			roleConts[i].setLayoutManager(LayoutStrategies.stretchRow);
			actorCont.addChild(roleConts[i]);

			headIcon[i] = new Component();
			headIcon[i].setVAlign(VAlign.Center);
			headIcon[i].setMargin(5, 0, 0, 0);
			headIcon[i].setSize(50, 50);
			roleConts[i].addChild(headIcon[i]);

			infoConts[i] = new Panel();
			infoConts[i].setFillParentHeight(true);
			infoConts[i].setLayoutManager(LayoutStrategies.stackColumn);
			infoConts[i].setMargin(5, 0, 0, 0);
			roleConts[i].addChild(infoConts[i]);

			names[i] = new TextLabel();

			names[i].setTextColor(Color.WHITE);
			names[i].setTextSize(18);
			names[i].setClipToContent(true);
			names[i].setMargin(0, 15, 0, 0);
			infoConts[i].addChild(names[i]);

			exps[i] = new TextLabel();
			exps[i].setTextColor(Color.GREEN);
			exps[i].setTextSize(18);
			exps[i].setClipToContent(true);
			infoConts[i].addChild(exps[i]);

		}

		// The title stays in itemCont, and refresh clears and refills only rewardCont, so the item
		// title is built once.
		itemCont = new Panel(LayoutStrategies.stretchRow);
		itemCont.setFillParent(96, 20);
		itemCont.setMargin(12, 5, 0, 0);
		itemCont.setSkin(new StrokeContent(0xB3000000, 0xFFB8A57F));
		cont.addChild(itemCont);

		// Unlike itemCont, refresh clears this panel completely, including its title, and then
		// adds a new title.
		currencyCont = new Panel();
		currencyCont.setFillParent(96, 10);
		currencyCont.setMargin(12, 5, 0, 0);
		currencyCont.setLayoutManager(LayoutStrategies.stackRow);
		currencyCont.setSkin(new StrokeContent(0xB3000000, 0xFFB8A57F));
		cont.addChild(currencyCont);

		TextLabel itemTitle = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.aX),
				Color.YELLOW, 20);
		itemTitle.setFillParentHeight(true);
		itemTitle.setClipToContentWidth(true);
		itemTitle.setMargin(5, 0, 0, 0);
		itemCont.addChild(itemTitle);

		rewardCont = new Panel();
		rewardCont.setFillParentHeight(true);
		rewardCont.setLayoutManager(LayoutStrategies.stackRow);
		itemCont.addChild(rewardCont);

		button = new TextButton(
				GameActivityController.getInstance().getString2(R.string.ur));
		button.setSize(80, 36);
		button.setVAlign(VAlign.Bottom);
		button.setHAlign(HAlign.Center);
		button.setMargin(0, 0, 0, 10);
		button.setOnTouchClickAction(action);
		addComponent(button);

		cont_countDown = new Panel();
		cont_countDown.setAlign(HAlign.Right, VAlign.Bottom);
		cont_countDown.setMargin(0, 0, 10, 10);
		cont_countDown.setSize(200, 36);
		// The content draws nothing; it is there for its update, which watches the countdown.
		cont_countDown.setContent(new CountDownContent());
		cont_countDown.setLayoutManager(LayoutStrategies.stackRow);
		addComponent(cont_countDown);

		TextLabel countdown_title = new TextLabel(GameActivityController
				.getInstance().getString2(R.string.aY), Color.WHITE, 20);
		countdown_title.setStroke(true);
		countdown_title.setStrokeColor(Color.BLACK);
		countdown_title.setClipToContent(true);
		cont_countDown.addChild(countdown_title);

		countdown = new CountdownLabel();
		countdown.setTextColor(Color.WHITE);
		countdown.setFontSize(20);
		countdown.setSize(40, countdown_title.height());
		cont_countDown.addChild(countdown);

	}

	/**
	 * An invisible widget that serves only as an update hook for the auto-close countdown.
	 */
	private class CountDownContent extends Widget {

		@Override
		public void onDraw(Canvas canvas, Component target) {

		}

		@Override
		public void update() {
			super.update();

			// Checking visibility first means a finished countdown closes the window only when
			// auto-close was turned on. Hiding the panel before closing stops later updates from
			// closing it again.
			if (cont_countDown.isVisible() && countdown.isFinished()) {
				cont_countDown.setVisible(false);

				closeWnd();
			}
		}

	}

	/** 关闭胜利失败面板状态 **/
	final void closeWnd() {
		instance.close();
		// This must come before hortation is cleared below. The raw result value, where refresh
		// treats 1 as a loss, is passed to DuelWindow as its side.
		DuelWindow.instance.side = hortation.getResult();
		DuelWindow.instance.resetBattle();
		NewBattle.cleanIns();
		hortation = null;
		showLoseDetail = true;
		// The base close handler is invoked explicitly after the battle state has been torn down.
		super.onClosed();
	}

	/**
	 * Shared click handler for the close button and the confirm button. It consumes the event so
	 * the touch does not reach anything behind the window.
	 */
	ClickAction action = new ClickAction() {

		@Override
		public void execute(BaseEvent e) {
			closeWnd();
			e.consume();
		}

	};

	/**
	 * Shows the current hint, then moves on. For example, at index 5 it shows the last entry, the
	 * index becomes 6, which equals the length, and it resets to 0 for the next loss.
	 */
	private void setLose() {
		loseLabel.setVisible(true);
		loseLabel.setText(LOSE_DETAIL[detailIndex]);
		detailIndex++;
		if (detailIndex == LOSE_DETAIL.length) {
			detailIndex = 0;
		}
	}

	private void setWin() {
		loseLabel.setVisible(false);
	}

	/**
	 * If refresh has not stored a result, only the base handling runs and panel visibility stays
	 * as it was. Otherwise the battle type from DuelWindow picks the layout: types 6 and 9 show
	 * the message panel, and a null message falls back to a single space.
	 */
	@Override
	public void onOpened() {
		if (hortation != null) {
			if (DuelWindow.instance.getBattleData().getType() == 6
					|| DuelWindow.instance.getBattleData().getType() == 9) {
				cont_countDown.setVisible(false);
				cont.setVisible(false);
				button.setVisible(false);
				specialCont.setVisible(true);
				if (DuelWindow.instance.getMessage() != null) {
					specialText.setText(DuelWindow.instance.getMessage());
				} else {
					specialText.setText(" ");
				}
			} else {
				specialCont.setVisible(false);
				cont.setVisible(true);
				button.setVisible(true);
				if (hortation.isAutoClose()) {
					cont_countDown.setVisible(true);
					// 5000 ms gives five seconds, after which CountDownContent.update closes the
					// window.
					countdown.setDuration(5000L);
				} else {
					cont_countDown.setVisible(false);
				}
			}
		}

		super.onOpened();
	}

	/**
	 * hortation is dereferenced at once, so it must not be null.
	 */
	public void refresh(BattleResult hortation) {
		this.hortation = hortation;

		// 设置胜利或者失败 label
		if (hortation.getResult() == 1) { // 失败

			result.setText(GameActivityController.getInstance().getString2(
					R.string.aZ));
			result.setTextColor(Color.WHITE);
			setLose();
		} else { // 胜利
			result.setText(GameActivityController.getInstance().getString2(
					R.string.ba));
			result.setTextColor(Color.YELLOW);
			loseLabel.setVisible(false);

		}

		// 设置出战的阵容面板
		AccountActor actor = AccountActorDelegate.instance.mAccountActor();
		// The lineup is the account's currently selected combat group, not one taken from the
		// battle result.
		ActorInfo actorList[] = actor.getActors(actor.getSelCombat());

		// All slots are hidden first so leftovers from a larger earlier lineup disappear. For
		// example, with three actors, slots 3 and 4 stay hidden.
		for (int i = 0; i < roleConts.length; i++) {
			roleConts[i].setVisible(false);
		}

		// Both branches fill the slots the same way. They differ only in the experience text: a
		// positive getExp is shown as is, and zero or a negative value shows "0".
		if (hortation.getExp() > 0) {
			if (actorList == null || actorList.length <= 0)
				;
			else {

				// 刷新经验面板
				for (int i = 0; i < actorList.length; i++) {

					// i runs over actorList, so a lineup longer than the five slot arrays would
					// throw ArrayIndexOutOfBoundsException.
					roleConts[i].setVisible(true);
					names[i].setText(actorList[i].getName());
					exps[i].setText(GameActivityController.getInstance()
							.getString2(R.string.bb)
							+ hortation.getExp()); // 获得的经验
					headIcon[i]
							.setSkin(new BitmapWidget(ResManager
									.loadBitmap_IconHead(actorList[i].getIconId()))); // 头像

				}

			}
		} else {
			if (actorList == null || actorList.length <= 0)
				;
			else {

				// 刷新经验面板
				for (int i = 0; i < actorList.length; i++) {

					roleConts[i].setVisible(true);
					names[i].setText(actorList[i].getName());
					exps[i].setText(GameActivityController.getInstance()
							.getString2(R.string.bb)
							+ "0"); // 获得的经验
					headIcon[i]
							.setSkin(new BitmapWidget(ResManager
									.loadBitmap_IconHead(actorList[i].getIconId()))); // 头像

				}

			}

		}

		// A null item array hides the whole item row. An empty array shows the row with only its
		// title.
		if (hortation.getItems() != null) { // 有物品展示出来
			// 刷新物品
			itemCont.setVisible(true);

			// Removes the previous battle's item icons and labels before the new ones are added.
			rewardCont.clearChild();
			EquipItem[] items = hortation.getItems();
			// Each item is wrapped in an ItemGrid so that ItemContent can draw it as a 44×44 icon.
			ItemGrid itemGrids[] = new ItemGrid[items.length];

			for (int i = 0; i < items.length; i++) {

				itemGrids[i] = new ItemGrid();
				itemGrids[i].clearPicked(); // 默认设置为没有被拾取
				itemGrids[i].setItem(items[i]);

				Component itemComp = new Component();
				itemComp.setWidth(44);
				itemComp.setHeight(44);
				itemComp.setMargin(5, 15, 0, 0);
				itemComp.setContent(new ItemContent(itemGrids[i]));

				rewardCont.addChild(itemComp);

				// The text is the name, "×" and the count truncated to int. getQuality must be a
				// valid index into QUALITY_COLORS.
				TextLabel label = new TextLabel(items[i].getName() + "×"
						+ (int) items[i].getCount());
				label.setClipToContentWidth(true);
				label.setHeight(44);
				label.setMargin(5, 15, 0, 0);
				label.setTextColor(EquipItem.QUALITY_COLORS[items[i].getQuality()]);
				label.setTextSize(18);
				rewardCont.addChild(label);
			}

		} else {
			itemCont.setVisible(false);
		}

		if (hortation.getCurrencies() != null) { // 有货币奖励
			// 刷新货币
			currencyCont.setVisible(true);

			// The clear also removes the title, which is why a new one is built below on every
			// refresh.
			currencyCont.clearChild();
			TextLabel itemTitle = new TextLabel(
					GameActivityController.getInstance().getString2(
							R.string.rB), Color.YELLOW, 20);
			itemTitle.setFillParentHeight(true);
			itemTitle.setClipToContentWidth(true);
			itemTitle.setMargin(5, 0, 0, 0);
			currencyCont.addChild(itemTitle);

			SkillEntry[] values = hortation.getCurrencies();

			for (int i = 0; i < values.length; i++) {

				// The currency type must be a valid index into LevelNames.names.
				TextLabel label = new TextLabel(
						LevelNames.names[values[i]
								.getType()]
								+ "+" + values[i].getValue());
				// Each entry reads as the type's name followed by "+" and the value; for example,
				// a value of 50 ends in "+50".
				label.setFillParentHeight(true);
				label.setClipToContentWidth(true);
				label.setMargin(10, 0, 0, 0);
				label.setTextColor(Color.YELLOW);
				label.setTextSize(18);
				currencyCont.addChild(label);
			}
		} else {
			// A null currency array hides the row entirely.
			currencyCont.setVisible(false);
		}

	}

}
