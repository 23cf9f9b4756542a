/*
 * Shows a convoy map window: it draws the shared game scene plus a list of convoy carts, steps
 * each cart type rightward on its own timer, and swaps three pairs of panels between a count view
 * and a cooldown countdown. The server feeds it: opening the window builds the map and starts a
 * 15000 ms timer that asks for a sync (code 13315) once the full list (13314) has arrived. Code
 * 13316 merges carts and battle reports, and 13318 replaces one cart's data. The cart list is
 * shared by drawing, per-frame movement, touch hit testing and network handlers. Closing clears it
 * and stops the timer.
 */
package game.ui.convoy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.app.GameActivityController;
import com.game.app.R;

import com.game.duel.DuelWindow;
import com.game.duel.MainHud;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.event.touch.TouchEvent;
import app.core.net.Packet;
import app.timer.TaskTimer;
import app.ui.widget.CountdownLabel;
import app.ui.widget.FocusGroup;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.ui.widget.Window;
import app.ui.Component;
import app.ui.widget.EffectLayer.Layer;
import app.layout.LayoutPlacement;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.Widget;
import app.widget.graphic.BitmapWidget;

import app.event.dock.DockEvent;

import model.actor.AccountActor;
import net.lorronia.OptionalShortData;
import proto.convoy.ConvoyBattle;
import model.convoy.ConvoyData;
import proto.convoy.ConvoyInfo;
import proto.convoy.ConvoyList;
import proto.convoy.ConvoyListUpdate;
import model.map.MapData;

import game.data.delegate.AccountActorDelegate;
import game.data.delegate.JJCDataDelegate;
import game.res.ResManager;
import game.ui.content.MoneyContent;
import game.ui.scene.GameScene;
import game.ui.skin.XmlSkin;
import game.ui.view.UserHeadView;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConvoyView extends Window {
	/**
	 * Map id handed to the scene in initConvoyMap; the map type there is fixed at 1.
	 */
	private static final short MAP_ID = 4000;
	// 押镖速度
	static short[] timeOfTypes = new short[] { 750, 1125, 1500, 1500, 1875 };
	/**
	 * Eagerly built singleton, so the constructor runs when the class loads and reads the screen
	 * width then. A width of 0 would throw ArithmeticException in the divisions below.
	 */
	public static ConvoyView instance = new ConvoyView();
	/**
	 * Set only after the full list (13314) is read and cleared on close; synAction sends nothing
	 * while it is false.
	 */
	boolean isInit;

	/**
	 * Each row has a pair: a panel showing the remaining count and a panel showing a countdown.
	 * Exactly one of each pair is meant to be visible.
	 */
	private Panel holdUpCont, holdUpDownCont, convoyCountCont, convoyDownCount, helpCont, helpDownCont;
	private CountdownLabel time_holdUp, time_convoy, time_help;
	private MoneyContent content_holdUp, content_convoy, content_help;
	private TextButton but_countDown, but_convoy, but_time;
	/**
	 * Last seen running state of each countdown. update() changes panel visibility only when the
	 * live state differs from these, so visibility set by refresh() is not overwritten on every
	 * frame.
	 */
	private boolean is_time_convoy, is_time_help, is_time_holdUp;
	/**
	 * Raw-typed list of Convoyer kept in ascending y order by addConvoyer. A copy-on-write list
	 * lets draw, update and touch loops iterate snapshots while network handlers add or remove
	 * carts.
	 */
	CopyOnWriteArrayList list = new CopyOnWriteArrayList<Convoyer>();
	/**
	 * When false, onDraw skips carts of type 0; toggled by but_dismiss.
	 */
	boolean isShow = true;
	private TaskTimer syncTimer;
	/**
	 * Time of the last movement step for each cart type, compared against timeOfTypes in update().
	 */
	private long[] times = new long[5];
	private ClickAction refreshAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			// Dock code 4096 refreshes the game-money label and 4097 the real-money label; other
			// codes are ignored.
			DockEvent d = (DockEvent) event;
			AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();
			switch (d.code) {
			case 4096:
				gameMoneyContent.setValue(UserHeadView.getMoneyValue(mAccountActor.getGameMoney()));
				break;
			case 4097:
				realMoneyContent.setValue(UserHeadView.getMoneyValue(mAccountActor.getRealMoney()));
				break;
			}
		}
	};
	private ClickAction synAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			// Skips the request while the window is inactive or before the initial list has
			// arrived, so a timer tick after closing sends nothing.
			if ((!ConvoyView.instance.isActive()) || (!isInit))
				return;
			Packet packet = Packet.create((short) 13315);
			GameActivityController.getInstance().getInputManager().send(packet);
			// Consumes the event only when one is passed in.
			if (event != null)
				event.consume();
		}
	};
	// 地图初始
	public void initConvoyMap() {
		MapData mapData = new MapData();
		// type_scene is set to 2 before mapInitlized runs; free() puts it back to 0.
		mapData.setMapType((byte) 1);
		mapData.setMapId(MAP_ID);
		GameScene.type_scene = 2;
		GameScene.instance.mapInitlized(mapData);
	}

	private class ConvoyContent extends Widget {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void onDraw(Canvas canvas, Component comp) {
			// The map is painted first so that the carts are drawn over it. The list's ascending y
			// order means lower carts are painted later and cover higher ones.
			GameScene.instance.paint(canvas);

			for (Convoyer c : (CopyOnWriteArrayList<Convoyer>) list) {
				if (isShow)
					c.paint(canvas, paint);
				else if (c.data.getType() > 0)
					c.paint(canvas, paint);
			}
		}

		/**
		 * 倒计时状态切换，并按类型移动镖车
		 */
		public void update() {
			// Each countdown counts as running while it has not finished. A change in that state
			// swaps the panels in its row.
			super.update();
			boolean is_time_convoy_in;
			if (!time_convoy.isFinished())
				is_time_convoy_in = true;
			else
				is_time_convoy_in = false;
			boolean is_time_help_in;
			if (!time_help.isFinished())
				is_time_help_in = true;
			else
				is_time_help_in = false;
			boolean is_time_holdUp_in;
			if (!time_holdUp.isFinished())
				is_time_holdUp_in = true;
			else
				is_time_holdUp_in = false;
			if (is_time_convoy_in != is_time_convoy) {
				is_time_convoy = is_time_convoy_in;
				if (is_time_convoy) {
					convoyCountCont.setVisible(false);
					convoyDownCount.setVisible(true);
				} else {
					convoyCountCont.setVisible(true);
					convoyDownCount.setVisible(false);
				}
			}
			if (is_time_help_in != is_time_help) {
				is_time_help = is_time_help_in;
				if (is_time_help) {
					helpCont.setVisible(false);
					helpDownCont.setVisible(true);
				} else {
					helpCont.setVisible(true);
					helpDownCont.setVisible(false);
				}
			}
			if (is_time_holdUp_in != is_time_holdUp) {
				is_time_holdUp = is_time_holdUp_in;
				if (is_time_holdUp) {
					holdUpCont.setVisible(false);
					holdUpDownCont.setVisible(true);
				} else {
					holdUpCont.setVisible(true);
					holdUpDownCont.setVisible(false);
				}
			}

			// A type moves at most one pixel per update even if several intervals passed. For
			// example, with a 750 ms interval and a 1600 ms gap since the last step, it moves once
			// and times[i] becomes now, so the spare time is lost.
			boolean move[] = new boolean[5];
			long curTimes = System.currentTimeMillis();
			for (int i = 0; i < 5; i++) {
				if (curTimes - times[i] > timeOfTypes[i]) {
					move[i] = true;
					times[i] = curTimes;
				}
			}

			if (list.size() > 0) {
				for (Convoyer g : (CopyOnWriteArrayList<Convoyer>) list) {
					// Carts flagged faset jump 100 px on every update, whatever their type's timer
					// says; setCD_time_convoy sets the flag on the player's own cart.
					if (g.faset) {
						g.x += 100;
					}
				}
				// Each due type triggers updateConvoyer, which also drops carts past the right
				// edge. That drop only runs when at least one type is due.
				for (int i = 0; i < 5; i++) {
					if (move[i])
						updateConvoyer(i);
				}
			}
		}
	}

	private Component comp;
	private ConvoyView() {
		int width = GameActivityController.getInstance().getWidth();
		// The divisor scales the step interval so that crossing the screen takes about the same
		// time on any width. At one pixel per step, width × (600000 / width) ≈ 600000 ms, about
		// ten minutes for type 0, and about 25 minutes for type 4 (1500000 ms).
		timeOfTypes[0] = (short) (600000 / width);
		timeOfTypes[1] = (short) (900000 / width);
		timeOfTypes[2] = (short) (1200000 / width);
		timeOfTypes[3] = (short) (1200000 / width);
		timeOfTypes[4] = (short) (1500000 / width);
		// 基礎屬性設置
		setLayer(Layer.mid);
		setFillParent(true);
		setLayoutManager(LayoutPlacement.defaultArranger);
		setContent(new ConvoyContent());
		setOnTouchClickAction(clickAction);

		// The money icons and labels use fixed left margins of 10, 50, 120 and 160 px along the
		// top edge.
		Component comp_money_icon = new Component();
		comp_money_icon.setSize(30, 20);
		comp_money_icon.setMargin(10, 10, 0, 0);
		comp_money_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(179)));
		addComponent(comp_money_icon);

		Component comp_money = new Component();
		comp_money.setSize(56, 25);
		comp_money.setMargin(50, 8, 0, 0);
		realMoneyContent = new MoneyContent((short) 0xFFFFFF00);
		comp_money.setContent(realMoneyContent);
		addComponent(comp_money);

		Component comp_game_money_icon = new Component();
		comp_game_money_icon.setSize(30, 20);
		comp_game_money_icon.setMargin(120, 10, 0, 0);
		comp_game_money_icon.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(180)));
		addComponent(comp_game_money_icon);

		Component comp_game_money = new Component();
		comp_game_money.setSize(56, 25);
		comp_game_money.setMargin(160, 8, 0, 0);
		gameMoneyContent = new MoneyContent((short) 0xFFFFFF00);
		comp_game_money.setContent(gameMoneyContent);
		addComponent(comp_game_money);

		Panel panel = new Panel();
		panel.setFillParent(30, 40);
		panel.setMargin(10, 40, 0, 0);
		panel.setLayoutManager(LayoutStrategies.stackColumn);
		// The four init calls fill this column in order: hold-up row, convoy row, help row, then
		// the buttons row.
		addComponent(panel);
		initLine1(panel);
		initLine2(panel);
		initLine3(panel);
		initLine4(panel);

		// Empty slot at top center; onOpened gives it a bitmap skin (image 175) and onClosed
		// removes it again.
		comp = new Component();
		comp.setSize(130, 56);
		comp.setHAlign(HAlign.Center);
		comp.setMargin(0, 7, 0, 0);
		addComponent(comp);

		Panel panel2 = new Panel();
		panel2.setFillParentWidth(50);
		panel2.setHeight(36);
		panel2.setAlign(HAlign.Right, VAlign.Top);
		panel2.setMargin(0, 15, 15, 0);
		panel2.setLayoutManager(LayoutStrategies.stackRight);
		addComponent(panel2);

		// 关闭按钮
		but_close = new TextButton();
		but_close.setSize(48, 48);
		but_close.setMargin(0, -15, 0, 0);
		but_close.setSkins(XmlSkin.load(R.drawable.bv), XmlSkin.load(R.drawable.bw), null);
		but_close.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				close();
				event.consume();
			}
		});
		panel2.addChild(but_close);

		but_playerList = new TextButton(GameActivityController.getInstance().getString2(R.string.en));
		but_playerList.setSize(100, 36);
		but_playerList.setMargin(0, 0, 20, 0);
		but_playerList.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				ConvoyPlayersView.instance.refresh();
				ConvoyPlayersView.instance.open(true);
				event.consume();
			}
		});
		panel2.addChild(but_playerList);

		but_dismiss = new TextButton(GameActivityController.getInstance().getString2(R.string.eo));
		but_dismiss.setSize(100, 36);
		but_dismiss.setMargin(0, 0, 20, 0);
		but_dismiss.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				// Flips the type-0 filter used in onDraw and relabels the button to match.
				isShow = !isShow;
				if (isShow)
					but_dismiss.setText(GameActivityController.getInstance().getString2(R.string.eo));
				else
					but_dismiss.setText(GameActivityController.getInstance().getString2(R.string.ep));
			}
		});
		panel2.addChild(but_dismiss);

		list_battle = new FocusGroup();
		list_battle.setAlign(HAlign.Left, VAlign.Bottom);
		// Battle log in the bottom-left corner; netAction keeps at most two entries in it.
		list_battle.setSize(386, 70);
		list_battle.setMargin(2);
		list_battle.setPadding(2);
		list_battle.setHorizontalScrollable(false);
		list_battle.setSkin(XmlSkin.load(R.drawable.bu));
		addComponent(list_battle);

		list_my_convoy_result = new FocusGroup();
		list_my_convoy_result.setAlign(HAlign.Right, VAlign.Bottom);
		list_my_convoy_result.setSize(386, 70);
		list_my_convoy_result.setMargin(0, 0, 5, 5);
		list_my_convoy_result.setPadding(2);
		list_my_convoy_result.setHorizontalScrollable(false);
		addComponent(list_my_convoy_result);

		// All countdown panels and the extend button start hidden; refresh() or the setCD methods
		// pick the real state from ConvoyInfo.
		holdUpDownCont.setVisible(false);
		convoyDownCount.setVisible(false);
		helpDownCont.setVisible(false);
		but_time.setVisible(false);

		// Movement timers start now, so the first step of each type comes one full interval after
		// construction.
		for (int i = 0; i < 5; i++) {
			times[i] = System.currentTimeMillis();
		}
		// All three server replies go to netAction, which switches on the packet code.
		bindAction(NetEvent.toKey((short) 13314), netAction);
		bindAction(NetEvent.toKey((short) 13316), netAction);
		bindAction(NetEvent.toKey((short) 13318), netAction);
		// 更新金钱
		bindAction(DockEvent.toKey((short) 4096), refreshAction);
		bindAction(DockEvent.toKey((short) 4097), refreshAction);
	}

	// 行一
	private void initLine1(Panel panel) {
		holdUpCont = new Panel();
		holdUpCont.setFillParentWidth(true);
		holdUpCont.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(holdUpCont);
		TextLabel label0 = new TextLabel(GameActivityController.getInstance().getString2(R.string.eu), 0xffffffff, 18);
		label0.setClipToContent(true);
		label0.setStroke(true);
		label0.setStrokeColor(0xff000000);
		holdUpCont.addChild(label0);
		// The row height follows the label's measured height, so the value slot lines up with the
		// text.
		holdUpCont.setHeight(label0.height());
		Component value = new Component();
		value.setSize(60, label0.height());
		value.setMargin(10, 0, 0, 0);
		content_holdUp = new MoneyContent((short) 0xffffffff);
		content_holdUp.setValue(GameActivityController.getInstance().getString2(R.string.ev));
		value.setContent(content_holdUp);
		holdUpCont.addChild(value);
		holdUpDownCont = new Panel();
		holdUpDownCont.setFillParentWidth(true);
		holdUpDownCont.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(holdUpDownCont);
		TextLabel label2 = new TextLabel(GameActivityController.getInstance().getString2(R.string.ew), 0xffffffff, 18);
		label2.setClipToContent(true);
		label2.setStroke(true);
		label2.setStrokeColor(0xff000000);
		holdUpDownCont.addChild(label2);
		holdUpDownCont.setHeight(label2.height());
		time_holdUp = new CountdownLabel();
		time_holdUp.setSize(80, label2.height());
		time_holdUp.setMargin(10, 0, 0, 0);
		holdUpDownCont.addChild(time_holdUp);
		but_countDown = new TextButton(GameActivityController.getInstance().getString2(R.string.ex));
		but_countDown.setSize(80, 30);
		but_countDown.setMargin(10, 0, 0, 0);
		but_countDown.setVAlign(VAlign.Center);
		holdUpDownCont.addChild(but_countDown);
		// Sends request 13322 with kind 0 and flag 1. but_time sends the same code with kind 1.
		but_countDown.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				Packet packet = Packet.create((short) 13322);
				ConvoyData payload = new ConvoyData();
				payload.setKind((byte) 0);
				payload.addFlag(1);
				packet.write(payload);
				GameActivityController.getInstance().getInputManager().send(packet);
				event.consume();
			}
		});

	}

	/**
	 * 行二
	 */
	private void initLine2(Panel panel) {
		convoyCountCont = new Panel();
		convoyCountCont.setFillParentWidth(true);
		convoyCountCont.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(convoyCountCont);
		TextLabel label0 = new TextLabel(GameActivityController.getInstance().getString2(R.string.ey), 0xffffffff, 18);
		label0.setClipToContent(true);
		label0.setStroke(true);
		label0.setStrokeColor(0xff000000);
		convoyCountCont.addChild(label0);
		convoyCountCont.setHeight(label0.height());
		Component value = new Component();
		value.setSize(60, label0.height());
		value.setMargin(10, 0, 0, 0);
		content_convoy = new MoneyContent((short) 0xffffffff);
		content_convoy.setValue(GameActivityController.getInstance().getString2(R.string.ez));
		value.setContent(content_convoy);
		convoyCountCont.addChild(value);
		convoyDownCount = new Panel();
		convoyDownCount.setFillParentWidth(true);
		convoyDownCount.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(convoyDownCount);
		TextLabel label2 = new TextLabel(GameActivityController.getInstance().getString2(R.string.eA), 0xffffffff, 18);
		label2.setClipToContent(true);
		label2.setStroke(true);
		label2.setStrokeColor(0xff000000);
		convoyDownCount.addChild(label2);
		convoyDownCount.setHeight(label2.height());
		// Its duration is set only in setCD_time_convoy; refresh() only toggles visibility.
		time_convoy = new CountdownLabel();
		time_convoy.setSize(150, label2.height());
		time_convoy.setMargin(10, 0, 0, 0);
		convoyDownCount.addChild(time_convoy);

	}

	private TextButton but_close;
	MoneyContent realMoneyContent, gameMoneyContent;
	private TextButton but_playerList;
	TextButton but_dismiss;
	FocusGroup list_battle;
	private FocusGroup list_my_convoy_result;

	/**
	 * 行三
	 */
	private void initLine3(Panel panel) {
		helpCont = new Panel();
		helpCont.setFillParentWidth(true);
		helpCont.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(helpCont);
		TextLabel label0 = new TextLabel(GameActivityController.getInstance().getString2(R.string.eB), 0xffffffff, 18);
		label0.setClipToContent(true);
		label0.setStroke(true);
		label0.setStrokeColor(0xff000000);
		helpCont.addChild(label0);
		helpCont.setHeight(label0.height());
		Component value = new Component();
		value.setSize(60, label0.height());
		value.setMargin(10, 0, 0, 0);
		content_help = new MoneyContent((short) 0xffffffff);
		content_help.setValue(GameActivityController.getInstance().getString2(R.string.ez));
		value.setContent(content_help);
		helpCont.addChild(value);
		helpDownCont = new Panel();
		helpDownCont.setFillParentWidth(true);
		helpDownCont.setLayoutManager(LayoutStrategies.stackRow);
		panel.addChild(helpDownCont);
		TextLabel label2 = new TextLabel(GameActivityController.getInstance().getString2(R.string.eC), 0xffffffff, 18);
		label2.setClipToContent(true);
		label2.setStroke(true);
		label2.setStrokeColor(0xff000000);
		helpDownCont.addChild(label2);
		helpDownCont.setHeight(label2.height());
		time_help = new CountdownLabel();
		time_help.setSize(150, label2.height());
		time_help.setMargin(10, 0, 0, 0);
		helpDownCont.addChild(time_help);
	}

	/**
	 * 行四
	 */
	private void initLine4(Panel panel) {
		/* 押镖 */
		but_convoy = new TextButton(GameActivityController.getInstance().getString2(R.string.el));
		but_convoy.setSize(100, 36);
		but_convoy.setMargin(20, 10, 0, 0);
		but_convoy.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				// The selection view is refreshed before it opens; while it is active, clickAction
				// swallows touches on the map.
				ConvoySelectView.instance.refresh();
				ConvoySelectView.instance.open(true);
				event.consume();
			}
		});
		panel.addChild(but_convoy);
		but_time = new TextButton(GameActivityController.getInstance().getString2(R.string.em));
		but_time.setSize(100, 36);
		but_time.setMargin(20, 10, 0, 0);
		// Shown instead of but_convoy while the convoy cooldown is running; it sends 13322 with
		// kind 1.
		but_time.setOnTouchClickAction(new ClickAction() {
			@Override
			public void execute(BaseEvent event) {
				Packet packet = Packet.create((short) 13322);
				ConvoyData payload = new ConvoyData();
				payload.setKind((byte) 1);
				payload.addFlag(1);
				packet.write(payload);
				GameActivityController.getInstance().getInputManager().send(packet);
				event.consume();
			}
		});
		panel.addChild(but_time);
	}

	// 按 y 坐标有序插入镖车
	private void addConvoyer(ConvoyData data) {
		Convoyer convoyer = new Convoyer(data);
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				Convoyer g1 = (Convoyer) list.get(i);
				if (g1.y >= convoyer.y) {
					list.add(i, convoyer);
					break;
				} else if (i == list.size() - 1) {
					list.add(convoyer);
					break;
				}
			}
		} else {
			list.add(convoyer);
		}
	}

	private void updateConvoyer(int type) {
		// The first loop drops every cart beyond the HUD width plus 20 px, of any type. The second
		// moves carts of the given type one pixel right. Removing while iterating works because
		// the copy-on-write iterator walks a snapshot.
		synchronized (list) {
			for (Convoyer c : (CopyOnWriteArrayList<Convoyer>) list) {
				if (c.x > MainHud.instance.width() + 20) {
					list.remove(c);
				}
			}
			for (Convoyer c : (CopyOnWriteArrayList<Convoyer>) list) {
				if (c.data.getType() == type)
					c.x++;
			}
		}
	}

	private ClickAction netAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			Packet packet = ((NetEvent) event).packet;
			switch (packet.getCode()) {
			// The full list is added cart by cart through addConvoyer to keep the y order. Setting
			// isInit afterwards allows the periodic sync requests.
			case 13314:
				ConvoyList convoyList = new ConvoyList();
				packet.read(convoyList);
				ConvoyData[] datas = convoyList.getConvoys();
				if (datas != null) {
					for (int i = 0; i < datas.length; i++) {
						addConvoyer(datas[i]);
					}
				}
				isInit = true;
				break;
			case 13318:
				ConvoyData data = new ConvoyData();
				packet.read(data);
				// Replaces only the first cart with the same id. An id not in the list is ignored
				// rather than added.
				for (Convoyer g : (CopyOnWriteArrayList<Convoyer>) list) {
					if (g.data.getId() == data.getId()) {
						g.data = data;
						break;
					}
				}
				break;
			case 13316:
				ConvoyListUpdate convoyUpdate = new ConvoyListUpdate();
				packet.read(convoyUpdate);
				// 添加玩家
				if (convoyUpdate.hasConvoys()) {
					ConvoyData[] convoyDatas = convoyUpdate.getConvoyList().getConvoys();
					if (convoyDatas != null) {
						for (int i = 0; i < convoyDatas.length; i++) {
							boolean contain = false;
							// A known id gets the new data plus checkX() but keeps its place in
							// the list; an unknown id is inserted by y.
							for (Convoyer g : (CopyOnWriteArrayList<Convoyer>) list) {
								if (g.data.getId() == convoyDatas[i].getId()) {
									g.data = convoyDatas[i];
									g.checkX();
									contain = true;
									break;
								}
							}
							if (!contain) {
								addConvoyer(convoyDatas[i]);
							}
						}
					}
				}

				if (convoyUpdate.hasBattles()) {
					ConvoyBattle[] battles = convoyUpdate.getBattleList().getBattles();
					if (battles != null) {
						for (int i = 0; i < battles.length; i++) {
							// Caps the battle log at two entries by dropping the oldest before
							// adding.
							if (list_battle.originalChildren().size() == 2)
								list_battle.removeItem(0);

							// The status reported for the battle is copied onto the target's cart,
							// if it is in the list.
							for (Convoyer g : (CopyOnWriteArrayList<Convoyer>) list) {
								if (g.data.getId() == battles[i].getTargetId()) {
									g.data.setStatus(battles[i].getStatus());
									break;
								}
							}
							String info1 = battles[i].getAttackerName();
							String color1 = "FFFFFF00";
							String shengfu = GameActivityController.getInstance().getString2(R.string.eq);
							String info2 = battles[i].getTargetName();
							String color2 = "FF00FF00";
							String mingzhong = GameActivityController.getInstance().getString2(R.string.er);
							String convoyColor = ConvoySelectView.COLOR_STR[battles[i].getConvoyType()];
							String convoyName = ConvoySelectView.NAME[battles[i].getConvoyType()];
							String jilu = GameActivityController.getInstance().getString2(R.string.es);
							String record = battles[i].getRecord();
							// Each @{#AARRGGBB} tag colors the text after it: attacker in yellow,
							// target in green, the convoy name in its type color, and connecting
							// text in white.
							RichTextView view = new RichTextView("@{#" + color1 + "}" + info1 + "@{#FFFFFFFF}" + shengfu + "@{#" + color2 + "}"
									+ info2 + "@{#FFFFFFFF}" + mingzhong + "@{#" + convoyColor + "}" + convoyName + "@{#FFFFFFFF}," + jilu + record,
									(short) 0xffffffff, 18);
							view.setFillParentWidth(true);
							view.setClipToContentHeight(true);
							list_battle.addItem(view);
							list_battle.scrollToBottom();
						}
					}
				}
				break;
			}
			event.consume();
		}
	};

	private ClickAction clickAction = new ClickAction() {
		@Override
		public void execute(BaseEvent event) {
			TouchEvent touchEvent = (TouchEvent) event;
			// While either overlay is open, touches are consumed so they never reach the carts
			// underneath.
			if (ConvoySelectView.instance.isActive()) {
				event.consume();
				return;
			}
			if (ConvoyPlayersView.instance.isActive()) {
				event.consume();
				return;
			}
			// Touches outside the vertical band between Convoyer.Y[0] and Y[1] (exclusive) are
			// ignored and left unconsumed.
			if (touchEvent.y <= Convoyer.Y[0] || touchEvent.y >= Convoyer.Y[1])
				return;
			for (Convoyer c : (CopyOnWriteArrayList<Convoyer>) list) {
				// Strict bounds checks; the first hit in list order wins, which is the cart with
				// the smallest y among those overlapping.
				if (touchEvent.x > c.x && touchEvent.x < c.x + c.w && touchEvent.y > c.y && touchEvent.y < c.y + c.h) {
					ConvoyData data = c.data;
					PlayerDetailTip.instance.setValue(data, touchEvent.x, touchEvent.y);
					break;
				}
			}
		}
	};

	/**
	 * Adds one colored line to the bottom-right result log, keeping at most two entries.
	 */
	public void addMyConvoyInfo(String str) {
		RichTextView view = new RichTextView(str, (short) 0xffffffff, 18);
		view.setFillParentWidth(true);
		view.setClipToContentHeight(true);
		if (list_my_convoy_result.originalChildren().size() == 2)
			list_my_convoy_result.removeItem(0);
		list_my_convoy_result.addItem(view);
		list_my_convoy_result.scrollToBottom();
	}

	public void free() {
		// Reverses initConvoyMap by clearing the scene type and destroying the scene.
		GameScene.type_scene = 0;
		GameScene.instance.destroy(true);
	}

	@Override
	public void onClosed() {
		free();
		// Clearing the list and isInit means the next open must receive a new 13314 list before
		// sync requests resume.
		list.clear();
		isInit = false;
		DuelWindow.phase = 0;
		DuelWindow.savedScene = 0;
		DuelWindow.currentView = null;
		// The skin is detached before image 175 is freed, so the slot no longer points at the
		// released bitmap.
		comp.setSkin(null);
		ResManager.freeUiImg(175);

		syncTimer.cancel();
		// Nulling the timer lets the next onOpened create and schedule a new one.
		syncTimer = null;

		super.onClosed();
		// The HUD is restored only after the window has finished closing.
		MainHud.refreshMode();
		MainHud.instance.setVisible(true);
	}

	@Override
	public void onOpened() {
		// 地图初始
		initConvoyMap();
		super.onOpened();
		DuelWindow.phase = 1;
		DuelWindow.savedScene = 2;
		DuelWindow.currentView = this;
		MainHud.closeAll();
		MainHud.instance.setVisible(false);
		comp.setSkin(new BitmapWidget(ResManager.loadBitmap_ImgUi(175)));

		// Only one sync timer is created per open; its period is 15000 ms.
		if (syncTimer == null) {
			syncTimer = new TaskTimer(15000, synAction);
			syncTimer.schedule();
		}
	}

	// 刷新镖队

	public void refresh() {
		// Requests code 8230 with short value 14 only when no carts are held. A refresh while
		// carts are showing just redraws the labels.
		if (list.size() == 0) {
			Packet packet2 = Packet.create((short) 8230);
			OptionalShortData request = new OptionalShortData();
			request.setValue((short) 14);
			request.markValueSet();
			packet2.write(request);
			GameActivityController.getInstance().getInputManager().send(packet2);
		}
		ConvoyInfo convoyInfo = JJCDataDelegate.instance.getConvoyInfo();
		AccountActor mAccountActor = AccountActorDelegate.instance.mAccountActor();
		realMoneyContent.setValue(UserHeadView.getMoneyValue(mAccountActor.getRealMoney()));
		gameMoneyContent.setValue(UserHeadView.getMoneyValue(mAccountActor.getGameMoney()));
		// Each count is shown as the number followed by the string et; a hold-up count of 0 also
		// hides the button in that row.
		content_holdUp.setValue((int) convoyInfo.getHoldUpCount() + GameActivityController.getInstance().getString2(R.string.et));
		content_convoy.setValue((int) convoyInfo.getConvoyCount() + GameActivityController.getInstance().getString2(R.string.et));
		content_help.setValue((int) convoyInfo.getHelpCount() + GameActivityController.getInstance().getString2(R.string.et));
		if (convoyInfo.getHoldUpCount() == 0)
			but_countDown.setVisible(false);
		else
			but_countDown.setVisible(true);
		// A positive convoy cooldown shows the countdown row and the extend button. Otherwise the
		// start button appears only when convoys remain, for example a count of 0 hides it.
		if (convoyInfo.getConvoyCd() > 0) {
			convoyCountCont.setVisible(false);
			convoyDownCount.setVisible(true);
			but_convoy.setVisible(false);
			but_time.setVisible(true);
		} else {
			but_time.setVisible(false);
			convoyCountCont.setVisible(true);
			convoyDownCount.setVisible(false);
			if (convoyInfo.getConvoyCount() > 0) {
				but_convoy.setVisible(true);
			} else {
				but_convoy.setVisible(false);
			}
		}

		if (convoyInfo.getHelpCd() > 0) {
			helpCont.setVisible(false);
			helpDownCont.setVisible(true);
		} else {
			helpCont.setVisible(true);
			helpDownCont.setVisible(false);
		}

		if (convoyInfo.getHoldUpCd() > 0) {
			holdUpCont.setVisible(false);
			holdUpDownCont.setVisible(true);
		} else {
			holdUpCont.setVisible(true);
			holdUpDownCont.setVisible(false);
		}

		// The result log is rebuilt with at most the one result stored in ConvoyInfo.
		list_my_convoy_result.clearChild();
		if (convoyInfo.getConvoyResult() != null) {
			addMyConvoyInfo(convoyInfo.getConvoyResult());
		}
	}

	/**
	 * Same count text and button rule as refresh() uses for the hold-up row.
	 */
	public void setContent_holdUp(int holdUp) {
		content_holdUp.setValue(holdUp + GameActivityController.getInstance().getString2(R.string.et));
		if (holdUp == 0)
			but_countDown.setVisible(false);
		else
			but_countDown.setVisible(true);
	}

	public void setContent_convoy(String convoyCount) {
		content_convoy.setValue(convoyCount);
	}

	public void setContent_help(String helpCount) {
		content_help.setValue(helpCount);
	}

	public void setCD_time_holdUp() {
		ConvoyInfo convoyInfo = JJCDataDelegate.instance.getConvoyInfo();
		// The countdown takes its duration from ConvoyInfo; any value above 0 shows the countdown
		// panel.
		time_holdUp.setDuration((long) convoyInfo.getHoldUpCd());
		if (convoyInfo.getHoldUpCd() > 0) {
			holdUpCont.setVisible(false);
			holdUpDownCont.setVisible(true);
		} else {
			holdUpCont.setVisible(true);
			holdUpDownCont.setVisible(false);
		}
	}

	public void setCD_time_convoy() {
		ConvoyInfo convoyInfo = JJCDataDelegate.instance.getConvoyInfo();
		time_convoy.setDuration((long) convoyInfo.getConvoyCd());
		// When the cooldown is over, the row reverts to counts, and the first cart whose id equals
		// the player's account id is flagged faset. update() then moves it 100 px each frame until
		// it passes the edge and is removed.
		if (convoyInfo.getConvoyCd() <= 0) {
			but_time.setVisible(false);
			convoyCountCont.setVisible(true);
			convoyDownCount.setVisible(false);
			if (convoyInfo.getConvoyCount() > 0) {
				but_convoy.setVisible(true);
			} else {
				but_convoy.setVisible(false);
			}
			for (int i = 0; i < list.size(); i++) {
				if (((Convoyer) list.get(i)).data.getId() == AccountActorDelegate.instance.mAccountActor().getId()) {
					((Convoyer) list.get(i)).faset = true;
					break;
				}
			}
		} else {
			convoyCountCont.setVisible(false);
			convoyDownCount.setVisible(true);
			but_convoy.setVisible(false);
			but_time.setVisible(true);
		}
	}

	public void setCD_time_help() {
		ConvoyInfo convoyInfo = JJCDataDelegate.instance.getConvoyInfo();
		// Same pattern as the hold-up row, driven by the help cooldown.
		time_help.setDuration((long) convoyInfo.getHelpCd());
		if (convoyInfo.getHelpCd() > 0) {
			helpCont.setVisible(false);
			helpDownCont.setVisible(true);
		} else {
			helpCont.setVisible(true);
			helpDownCont.setVisible(false);
		}
	}

}
