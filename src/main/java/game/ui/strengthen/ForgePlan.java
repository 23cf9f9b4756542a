/*
 * Shows a forging page with one tab per account actor. Each tab lists the actor's six equipment
 * slots and sits beside a detail panel for one chosen item. Picking a slot, or switching tabs
 * while a slot holds focus, sets the shared selectItem and calls refreshSelectItem. That method
 * fills in the icon, name, level and properties, then chooses between the forge button, the red
 * low-money label or neither. When a forge button is shown, it gets a ForgeAction for the item.
 * Dock event 8229 runs operateAction, which reloads money and the current actor's slots, finds the
 * chosen item again by id and shows a notice over the button.
 */
package game.ui.strengthen;

import app.event.dock.DockEvent;

import model.actor.AccountActor;
import model.actor.ActorInfo;
import core.state.FunctionStates;
import model.state.NoticeMessage;
import model.item.EquipItem;
import model.item.ItemGrid;
import model.item.ItemTemplate;
import model.item.ItemUtil;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.tooltip.LevelNames;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.layout.LayoutStrategies;

import app.ui.Component;
import app.ui.widget.Panel;
import app.ui.widget.TabView;
import app.ui.widget.TextButton;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.data.delegate.AccountActorDelegate;
import game.res.ResManager;
import game.ui.content.ItemContent;
import game.ui.content.StrokeFocusContent;
import game.ui.function.FunctionNotice;
import game.ui.skin.XmlSkin;
import game.ui.view.NoticeView;

//强化页面
public class ForgePlan extends Panel {

	/**
	 * Tabs are created in actor order in refresh, so a tab index is also the index into the
	 * account's actor array.
	 */
	TabView roleList;

	TextLabel money;

	//图标
	private Component iconCom;

	//名称
	private TextLabel itemName;

	//等级
	private TextLabel strengthLevel;

	//属性
	private Panel propCont;

	//升级开销
	private TextLabel upgrade;

	TextButton button;

	private TextLabel noMoney;

	//选中的装备
	EquipItem selectItem;

	NoticeView view;

	ForgePlan() {
		super();
		setFillParent(true);
		roleList = new TabView();
		roleList.setPosition((byte) 0);
		roleList.setFillParentWidth(99);
		roleList.setFillParentHeight(true);
		roleList.setSkin(new TabView.TabPainter(0xff666158));
		roleList.setBarSize(36);
		// On a tab switch, the selection is taken from whichever cell holds focus in that tab's
		// grid. If no cell holds focus, the selection is cleared and the detail panel is emptied.
		roleList.setSelectListener(new ClickAction() {
			public void execute(BaseEvent event) {
				rolePlan cont = (rolePlan) roleList.getBody(roleList
						.getSelectedIndex());
				Component focus = cont.cont.focusChild();
				if (focus != null) {
					ItemGrid[] equips = cont.actor.getEquips();
					int i;
					// i ends at 6 when the focused child is not one of the six cells, and the
					// selection is then left unchanged.
					for (i = 0; i < 6; ++i) {
						if (focus == cont.cells[i]) {
							break;
						}
					}
					if (i < 6) {
						selectItem = equips[i].getItem();
						refreshSelectItem();
					}
				} else {
					selectItem = null;
					refreshSelectItem();
				}
			}
		});
		addChild(roleList);
		// 属性面板
		Panel rightPanel = new Panel();
		rightPanel.setFillParent(25, 89);
		rightPanel.setAlign(HAlign.Right, VAlign.Bottom);
		rightPanel.setMargin(0, 0, 15, 0);
		rightPanel.setLayoutManager(LayoutStrategies.stretchColumn);
		rightPanel.setSkin(XmlSkin.load(R.drawable.eh));
		addChild(rightPanel);
		// This first text is replaced with a differently formatted one in refresh and in
		// operateAction.
		money = new TextLabel(GameActivityController.getInstance().getString2(
				R.string.gY)
				+ AccountActorDelegate.instance.mAccountActor().getGameMoney(),
				0xffffff00, 18);
		money.setAlign(HAlign.Left, VAlign.Bottom);
		money.setMargin(15, 15, 0, 0);
		addChild(money);


		iconCom = new Component();
		iconCom.setSize(54, 54);
		iconCom.setMargin(0, 10, 0, 0);
		iconCom.setHAlign(HAlign.Center);
		iconCom.setSkin(XmlSkin.load(R.drawable.cj));
		rightPanel.addChild(iconCom);
		itemName = new TextLabel();
		itemName.setClipToContent(true);
		itemName.setHAlign(HAlign.Center);
		itemName.setTextSize(20);
		rightPanel.addChild(itemName);
		strengthLevel = new TextLabel();
		strengthLevel.setClipToContent(true);
		strengthLevel.setTextColor(0xff42ff00);
		strengthLevel.setTextSize(18);
		strengthLevel.setMargin(10, 3, 0, 0);
		strengthLevel.setHAlign(HAlign.Center);
		rightPanel.addChild(strengthLevel);
		propCont = new Panel();
		propCont.setMargin(10, 3, 0, 0);
		propCont.setFillParentWidth(true);
		propCont.setLayoutManager(LayoutStrategies.stackColumn);
		rightPanel.addChild(propCont);

		upgrade = new TextLabel();
		upgrade.setMargin(10, 5, 0, 0);
		upgrade.setClipToContent(true);
		rightPanel.addChild(upgrade);
		Panel buttonParent = new Panel();
		buttonParent.setFillParentWidth(true);
		rightPanel.addChild(buttonParent);

		//强化按钮
		button = new TextButton(GameActivityController.getInstance()
				.getString2(R.string.gI));
		button.setSize(100, 32);
		button.setVAlign(VAlign.Bottom);
		button.setHAlign(HAlign.Center);
		button.setMargin(0, 0, 0, 15);
		buttonParent.addChild(button);

		//钱不足提示
		noMoney = new TextLabel(
				GameActivityController.getInstance().getString2(R.string.gJ),
				0xffff0000, 20);
		// This label shares the bottom-centre spot and margin with the forge button, and
		// refreshSelectItem shows at most one of the two at a time.
		noMoney.setVAlign(VAlign.Bottom);
		noMoney.setHAlign(HAlign.Center);
		noMoney.setClipToContent(true);
		noMoney.setMargin(0, 0, 0, 15);
		buttonParent.addChild(noMoney);
		noMoney.setVisible(false);

		// The dock event with key 8229 runs operateAction on this panel.
		bindAction(DockEvent.toKey((short) 8229),
				operateAction);

		//强化图标特效
		view = NoticeView.createNotice();
		addChild(view);
	}

	/**
	 * Refreshes the money text, then reloads the selected tab's slots. If the same item id is
	 * still equipped, the detail panel is redrawn from the freshly read item, so a new level
	 * shows. If no slot matches, selectItem keeps its old value and the panel is left as it was.
	 */
	private ClickAction operateAction = new ClickAction() {

		public void execute(BaseEvent event) {
			AccountActor account = AccountActorDelegate.instance
					.mAccountActor();
			money.setText(GameActivityController.getInstance().getString2(
					R.string.gY)
					+ "  " + account.getGameMoney() + GameActivityController.getInstance().getString2(R.string.hM));
			//更新已选择的物品
			if (selectItem != null) {
				int selectRole = roleList.getSelectedIndex();
				rolePlan plan = (rolePlan) roleList.getBody(selectRole);
				// Uses the selected tab index as the actor index; this relies on refresh having
				// built the tabs in actor order.
				ActorInfo actor = account.getActors()[selectRole];
				plan.update(actor);
				//判断选中的物品是否还存在角色身上
				ItemGrid[] equips = actor.getEquips();
				// Matching is done by id, not by reference, because the grid may now hold a
				// different item object for the same equipment.
				for (int i = 0; i < equips.length; i++) {
					if (equips[i].getItem() != null
							&& equips[i].getItem().getId() == selectItem.getId()) {

						selectItem = equips[i].getItem();
						refreshSelectItem();
						break;
					}
				}
			}
			//强化按钮恢复可用
			button.setEnabled(true);
			//放置强化图标
			view.setpos(button.clientArea());
			view.addNotice(GameActivityController.getInstance().getString2(R.string.gK));
			event.consume();
		}
	};

	/**
	 * Rebuilds the tab headers from the account's current actors, updates each tab body, then
	 * drops any selection. This leaves the detail panel empty until a slot is picked again.
	 */
	public void refresh() {
		AccountActor account = AccountActorDelegate.instance
				.mAccountActor();
		money.setText(GameActivityController.getInstance().getString2(
				R.string.gY)
				+ "  "
				+ account
						.getGameMoney() + GameActivityController.getInstance().getString2(R.string.hM));
		ActorInfo[] actors = account.getActors();

		// Tabs are only ever added. If the actor count later drops, the extra tabs stay in place,
		// and the loop below hides their headers.
		while (roleList.getTabCount() < actors.length) {
			roleList.addTab(new Component(), new rolePlan());
		}
		for (int i = 0; i < roleList.getTabCount(); i++) {

			Component head = roleList.getHead(i);

			Component body = roleList.getBody(i);
			
			if (i < actors.length) {
				app.widget.text.TextLabel label = new app.widget.text.TextLabel(actors[i].getName());
				label.setVAlign(VAlign.Center);
				label.setHAlign(HAlign.Center);
				label.setTextColor(0xffffffff);
				label.setTextSize(20);
				head.setContent(label);
				//设置 头
				BitmapWidget bg = new BitmapWidget(
						ResManager.loadBitmap_ImgUi(172), ResManager
						.loadBitmap_ImgUi(169));
				bg.setTileMode((byte) 0);
				head.setSkin(bg);
				head.setWidth(100);
				head.setVisible(true);
				((rolePlan) body).update(actors[i]);
			} else {
				// Bodies past the actor count keep their old contents; only their header is
				// hidden.
				head.setVisible(false);
			}
		}

		//如果存在选中装备  清除选中并刷新
		if (selectItem != null) {
			selectItem = null;
			refreshSelectItem();
		}
	}

	/**
	 * Shows the current selectItem. When no item is selected, it clears every detail widget and
	 * hides the button. Otherwise it first decides whether the item can be forged, then sets the
	 * button, the low-money label and the click action to match. Last, it writes the upgrade line
	 * from the outcome code held in add.
	 */
	public void refreshSelectItem() {
		int cost = 0;
		if (selectItem != null) {
			propCont.clearChild();
			ItemTemplate item = selectItem.getTemplate();
			ItemGrid grid = new ItemGrid();
			grid.setItem(selectItem);
			//图标
			iconCom.setContent(new ItemContent(grid));
			itemName.setText(selectItem.getName());
			itemName.setTextColor(EquipItem.QUALITY_COLORS[selectItem.getQuality()]);
			//等级
			strengthLevel.setText(LevelNames.levelText(item));
			//属性
			byte[] properties = item.getPropertyTypes();
			int[] values = item.getPropertyValues();
			//填写属性
			propCont.setHeight((int) (properties.length * 25));
			for (int i = 0; i < properties.length; i++) {
				//属性插槽
				TextLabel property = new TextLabel(
						LevelNames.names[properties[i]] + "+"
								+ values[i], 0xffffffff, 18);
				property.setClipToContent(true);
				propCont.addChild(property);
			}
			AccountActor account = AccountActorDelegate.instance
					.mAccountActor();

			// The item's own template level is compared against the level of the first actor in
			// the account, not the level of the actor who wears it.
			int level = item.getLevel();
			//主公等级
			short roleLevel = account.getActors()[0].getLevel();
			//0 可强化 1 银两不足 2 等级不足 3 满级
			int add = 0;
			//清空按下动作
			button.setOnTouchDownAction(null);
			// Levels 0 to 148 may still be forged; at 149 or above the item counts as max level
			// and add becomes 3.
			if (level < 149) {
				//不超过主公等级时才可强化
				if ((level + 1) <= roleLevel) {
					// When the cost is zero or less, both the button and the low-money label are
					// hidden, no click action is set and add stays 0. The cost line then shows 0.
					cost = ItemUtil.getForgeCost(selectItem);
					if (cost > 0) {
						if (account.getGameMoney() >= cost) {
							//钱足够
							button.setVisible(true);
							button.setEnabled(true);
							noMoney.setVisible(false);
							ForgeAction action = new ForgeAction(button);
							action.setItem(selectItem);
							//设置 选中的装备
							button.setOnTouchClickAction(action);
						} else {
							//钱不足
							button.setVisible(false);
							noMoney.setVisible(true);
							button.setEnabled(false);
							button.setOnTouchClickAction(null);
							// The shortage popup only appears once function 10 is open.
							// Before that, only the red label shows.
							if (FunctionStates.instance.isOpen((short) 10)) {
								//完成对应引导后弹出功能提示
								NoticeMessage notice = new NoticeMessage();
								notice.setButtonText(GameActivityController.getInstance().getString2(
										R.string.gL));
								notice
										.setDetail("@{#FFFFFFFF}" + GameActivityController.getInstance().getString2(R.string.gJ)
												+ "," + GameActivityController.getInstance().getString2(R.string.gM) + "@{#FFFFFF00}"
												+ GameActivityController.getInstance().getString2(R.string.gL)
												+ "@{#FFFFFFFF}"
												+ GameActivityController.getInstance().getString2(R.string.gN));
								// The notice is tagged with function 10 and handed to
								// FunctionNotice together with the forge dialog instance. It is
								// then refreshed and opened right away.
								notice.setFuncId((short) 10);
								FunctionNotice.instance.setMessage(notice,
										ForgeItemView.instance);
								FunctionNotice.instance.refresh();
								FunctionNotice.instance.open();
							}
							// Code 1 still goes through the cost branch below, so the player sees
							// the price in the warning colour.
							add = 1;
						}
					} else {
						button.setVisible(false);
						noMoney.setVisible(false);
						button.setEnabled(false);
						button.setOnTouchClickAction(null);
					}
				}
				//超过主公等级
				else {
					//不可强化
					button.setVisible(false);
					noMoney.setVisible(false);
					button.setEnabled(false);
					button.setOnTouchClickAction(null);
					add = 2;
				}
				//满级
			} else {
				noMoney.setVisible(false);
				button.setVisible(false);
				button.setEnabled(false);
				add = 3;
				button.setOnTouchClickAction(null);
			}
			//升级信息
			if (add < 2) {
				// Codes 0 and 1 both show the price, so a known positive cost is always displayed,
				// whether or not it can be paid.
				StringBuffer buffer = new StringBuffer();
				buffer.append(GameActivityController.getInstance().getString2(R.string.gP)
						+ "  ");
				//银两
				if (cost > 10000) {
					// Costs above 10000 are shown in whole units of 10000, with the remainder
					// dropped, followed by the string aw. For example, 25000 shows as 2 and 10000
					// shows in full.
					buffer.append(cost / 10000);
					buffer.append(GameActivityController.getInstance().getString2(R.string.aw));
				} else {
					buffer.append(cost);
				}
				buffer.append(GameActivityController.getInstance().getString2(R.string.hM));
				upgrade.setText(buffer.toString());
				// Code 0 uses orange and code 1 uses red.
				upgrade.setTextColor(add == 0 ? 0xffff4200 : 0xffff0000);
			}
			//装备不可升级
			else if (add == 2) {
				// Shows the next level the account must reach. For example, an item at level 30
				// with a first actor at level 30 fails the check because 31 > 30, so 31 is shown.
				upgrade.setText(GameActivityController.getInstance().getString2(R.string.gQ)+(level + 1 ) + GameActivityController.getInstance().getString2(R.string.gv));
				upgrade.setTextColor(0xffff0000);
				//达到最大等级
			} else if (add == 3) {
				upgrade.setText(GameActivityController.getInstance().getString2(R.string.gR));
				upgrade.setTextColor(0xffff0000);
			}
		} else {
			// The upgrade line is cleared here too, so no cost remains on screen from an earlier
			// selection.
			itemName.setText("");
			strengthLevel.setText("");
			//清空属性插槽
			propCont.clearChild();
			//清除图标
			iconCom.setContent(null);
			button.setVisible(false);
			noMoney.setVisible(false);
			button.setEnabled(false);
			upgrade.setText("");
		}
	}

	/**
	 * One tab body: a grid of six equipment cells bound to one actor. The inner class can read the
	 * outer selectItem and call refreshSelectItem, which is how a click in the grid reaches the
	 * detail panel.
	 */
	class rolePlan extends Panel {

		ActorInfo actor;

		Panel cont;

		Component[] items;

		TextLabel[] itemNames;

		TextLabel[] levels;

		Panel[] cells;

		rolePlan() {
			super();
			cont = new Panel();
			cont.setFillParentWidth(73);
			cont.setFillParentHeight(true);
			cont.setLayoutManager(LayoutStrategies.flowRow);
			cont.setSkin(XmlSkin.load(R.drawable.eh));
			addComponent(cont);
			// Focus is scoped to this grid, so each tab keeps its own focused cell. The outer
			// select listener reads that cell back when the tab is switched to.
			cont.setFocusScope(true);
			items = new Component[6];
			itemNames = new TextLabel[6];
			levels = new TextLabel[6];
			cells = new Panel[6];
			for (int i = 0; i < 6; i++) {
				cells[i] = new Panel();
				cells[i].setFillParentWidth(31);
				cells[i].setFillParentHeight(25);
				cells[i].setMargin(10, 10, 0, 0);
				                StrokeFocusContent content=new StrokeFocusContent(0xff000000,0xff977643,0xfff7b11c,0xffba130b);
				                content.setStroke(true);
				                cells[i].setSkin(content);
				cells[i].setFocusable(true);
				cells[i].setLayoutManager(LayoutStrategies.stretchRow);
				// Each cell's action keeps its slot index, so a click reads slot i of whichever
				// actor was last passed to update.
				cells[i].setOnTouchClickAction(new SelectItemAction((byte) i));
				cont.addChild(cells[i]);
				//icon
				items[i] = new Component();
				items[i].setSize(40, 40);
				items[i].setMargin(5, 0, 0, 0);
				items[i].setVAlign(VAlign.Center);
				items[i].setSkin(XmlSkin.load(R.drawable.cj));
				cells[i].addChild(items[i]);
				//文字
				Panel textpanel = new Panel();
				textpanel.setFillParentHeight(true);
				textpanel.setMargin(15, 0, 0, 0);
				textpanel.setLayoutManager(LayoutStrategies.stackColumn);
				cells[i].addChild(textpanel);
				itemNames[i] = new TextLabel();
				itemNames[i].setTextSize(20);
				itemNames[i].setFillParentHeight(50);
				itemNames[i].setContentVAlign(VAlign.Center);
				textpanel.addChild(itemNames[i]);
				levels[i] = new TextLabel();
				levels[i].setTextSize(20);
				levels[i].setTextColor(0xffffffff);
				levels[i].setFillParentHeight(50);
				levels[i].setContentVAlign(VAlign.Center);
				textpanel.addChild(levels[i]);
			}
		}

		/**
		 * Stores the actor for later clicks and fills in each of the first six slots. An empty
		 * slot hides its whole cell, and a filled one shows the icon, the quality-coloured name
		 * and the rank text.
		 */
		void update(ActorInfo actor) {
			this.actor = actor;
			ItemGrid[] grids = actor.getEquips();
			for (int i = 0; i < 6; i++) {
				if (grids[i].getItem() != null) {
					items[i].setContent(new ItemContent(grids[i]));
					itemNames[i].setText(grids[i].getItem().getName());
					itemNames[i].setTextColor(EquipItem.QUALITY_COLORS[grids[i]
							.getItem().getQuality()]);
					ItemTemplate item = grids[i].getItem().getTemplate();
					// Splits the level into a rank and a step from 1 to 10. For example, level 25
					// gives RANK_NAMES[2] with 5, and level 30 gives ten 3 and one 0, which
					// becomes RANK_NAMES[2] with 10.
					int ten = item.getLevel() / 10;
					int one = item.getLevel() % 10;
					if (one == 0) {
						one = 10;
						ten--;
					}
					levels[i].setText(LevelNames.RANK_NAMES[ten]+ one
							+ "\u7ea7");
					
					cells[i].setVisible(true);
				} else {
					cells[i].setVisible(false);
				}
			}
		}

		/**
		 * Sets the outer selection straight from the stored actor's slot, without checking focus,
		 * and redraws the detail panel.
		 */
		private class SelectItemAction implements ClickAction {
			private byte index;

			public SelectItemAction(byte index) {
				this.index = index;
			}

			public void execute(BaseEvent event) {
				selectItem = actor.getEquips()[index]
						.getItem();
				refreshSelectItem();
				event.consume();
			}
		}
	}
}
