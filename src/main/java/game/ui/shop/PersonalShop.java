/*
 * Shows the personal shop dialog: six item slots with buy buttons, a refresh control with a
 * countdown, and ten lines of lucky text. Opening the dialog sends a request on code 8230 and
 * blanks the slots. The reply on code 8320 goes through ShopDataAction into setData, which fills
 * the slots, their buy validity, the lucky lines and the countdown. Buying and refreshing are
 * handled by separate action classes that hold this singleton or one of its slots. The countdown
 * receives the shop duration multiplied by 1000, e.g. 90 becomes 90000.
 */
package game.ui.shop;

import net.lorronia.OptionalShortData;
import model.item.EquipItem;
import model.item.ShopData;

import com.game.app.GameActivityController;
import com.game.app.R;
import com.game.duel.LinkedDialog;

import app.action.ClickAction;
import app.core.net.Packet;

import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.ui.Component;
import app.ui.Container;
import app.ui.widget.CountdownLabel;
import app.ui.widget.GridLayout;
import app.ui.widget.Panel;
import app.ui.widget.RichTextView;
import app.ui.widget.TextLabel;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import game.control.ThemeButton;
import game.res.ResManager;
import game.ui.skin.XmlSkin;

/**
 * 个人商店
 */
public final class PersonalShop extends LinkedDialog {
	/**
	 * Eagerly built singleton; the constructor only sets dialog properties, and the widgets are
	 * created later in initialize.
	 */
	public static final PersonalShop instance = new PersonalShop();
	/**
	 * Null until initialize runs; clear, setData and onOpened index it from 0 to 5 and need it
	 * built.
	 */
	ItemInfo itemInfos[] = null;
	private CountdownLabel countdown = null;
	private RichTextView luckyInfos[] = null;
	/**
	 * Registered for code 8320 in initialize.
	 */
	private ClickAction rcvDataAction = new ShopDataAction(this);

	private final ClickAction refBtnAction = new RefreshClickAction(this);
	/**
	 * Package-visible so RefreshClickAction can pass it as the confirm action of its dialog.
	 */
	final ClickAction refItemAction = new RefreshItemsAction(this);

	private PersonalShop() {
		setAlign(HAlign.Center, VAlign.Center);
		setFillParent(85, 80);
		setTitle(GameActivityController.getInstance().getString2(R.string.personal_shop_title));
		setModal(true);
		setClientLayoutManager(DockLayouts.dockEdge);
	}

	/**
	 * 清除所有买品信息
	 */
	void clear() {
		// Called by RefreshItemsAction before it asks for new data.
		for (byte i = 0; i < 6; i++)
			itemInfos[i].setItem(null);
	}

	/**
	 * 请求商店数据
	 */
	private void reqData() {
		Packet packet = Packet.create((short) 8230);

		OptionalShortData pw = new OptionalShortData();
		// Same request code as the trader dialog, which sends 85, 89 or 90 instead of 28.
		pw.setValue((short) 28);
		pw.markValueSet();

		packet.write(pw);
		GameActivityController.getInstance().getInputManager().send(packet);
	}

	/**
	 * @param shopdata 商店数据
	 */
	final void setData(ShopData shopdata) {
		// 显示六个位置数据
		EquipItem[] items = shopdata.getItems();
		// 判断可买性
		byte canbuy = shopdata.getCanBuyMask();
		// items needs at least six entries; a null entry blanks its slot through setItem.
		for (byte i = 0; i < 6; i++) {
			itemInfos[i].setItem(items[i]); // 更新数据
			// A set bit in the mask disables the slot: with mask 0b000101, slots 0 and 2 get
			// invalid buy buttons and slots 1, 3, 4 and 5 get valid ones. Since << binds tighter
			// than &, the test is (1 << i) & canbuy.
			itemInfos[i].setCanBuy((1 << i & canbuy) == 0); // 可否购买
		}

		// 显示天天幸运
		String[] luckys = shopdata.getLuckyTexts();

		// 总共有十行
		for (byte i = 0; i < 10; i++) {
			// A null or short text array blanks the remaining rows; entries past the tenth are
			// ignored.
			if (luckys != null && i < luckys.length) {
				luckyInfos[i].setText(luckys[i]);
			} else {
				luckyInfos[i].setText("");
			}
		}

		// 倒计时
		countdown.setDuration((long) (shopdata.getDuration() * 1000));
	}

	/**
	 * Builds the widgets once. The right column gets ten lucky rows, and the left column gets the
	 * refresh row and a grid of six ItemInfo slots. Finally the 8320 handler is registered.
	 */
	@Override
	protected final void initialize() {

		/***************************************************************************************************************
		 * 右侧幸运消息列表
		 **************************************************************************************************************/
		Panel rightEdge = new Panel();
		rightEdge.setFillParentHeight(true);
		rightEdge.setHAlign(HAlign.Right);
		rightEdge.setWidth(240);
		rightEdge.setMargin(5, 0, 5, 5);
		rightEdge.setLayoutManager(LayoutStrategies.stretchColumn);

		// 天天幸运
		TextLabel title = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.daily_lucky_title), 0xFFFFFF00, 20);
		title.setHAlign(HAlign.Center);
		rightEdge.addChild(title);

		// 幸运消息
		Panel luckyinfo = new Panel();
		luckyinfo.setPadding(3);
		luckyinfo.setFillParentWidth(true);
		luckyinfo.setClipArea(true);
		luckyinfo.setSkin(XmlSkin.load(R.drawable.panel_frame));
		luckyinfo.setLayoutManager(LayoutStrategies.stackColumn);

		rightEdge.addChild(luckyinfo);
		luckyInfos = new RichTextView[10];
		for (int i = 0; i < 10; i++) {
			luckyInfos[i] = new RichTextView("", 0xFFFFFFFF, 16);
			luckyInfos[i].setFillParentWidth(true);
			luckyinfo.addChild(luckyInfos[i]);
		}

		addClientItem(rightEdge);

		/***************************************************************************************************************
		 * 可购物品信息
		 **************************************************************************************************************/
		Panel leftEdge = new Panel();
		leftEdge.setFillParentHeight(true);
		leftEdge.setMargin(5, 0, 0, 5);
		leftEdge.setLayoutManager(DockLayouts.dockFill);

		TextLabel shopTitle = new TextLabel(GameActivityController
				.getInstance().getString2(R.string.personal_shop_goods_title), 0xFFFFFF00, 20);
		shopTitle.setHAlign(HAlign.Center);
		leftEdge.addChild(shopTitle);

		Panel left_top = new Panel();
		left_top.setVAlign(VAlign.Bottom);
		left_top.setHeight(40);
		left_top.setMargin(0, 10, 0, 0);
		left_top.setFillParentWidth(true);
		left_top.setLayoutManager(DockLayouts.dockEdge);

		TextLabel lab = new TextLabel(GameActivityController.getInstance()
				.getString2(R.string.personal_shop_refresh_label), 0xFF00FF00, 20);
		lab.setAlign(HAlign.Left, VAlign.Center);
		left_top.addChild(lab);

		ThemeButton refreshBtn = new ThemeButton(GameActivityController
				.getInstance().getString2(R.string.personal_shop_refresh), 0xFFFFFFFF, 20);
		refreshBtn.setAlign(HAlign.Right, VAlign.Center);
		// The button only asks for confirmation; RefreshItemsAction does the refresh once it is
		// confirmed.
		refreshBtn.setOnTouchClickAction(refBtnAction);
		left_top.addChild(refreshBtn);

		// 刷新倒计时
		countdown = new CountdownLabel((byte) 0);
		countdown.setAlign(HAlign.Left, VAlign.Center);
		countdown.setFillParentHeight(true);
		left_top.addChild(countdown);
		leftEdge.addChild(left_top);

		GridLayout buylist = new GridLayout(2, 3);
		buylist.setFillParentWidth(true);
		itemInfos = new ItemInfo[6];
		// 默认添加六个位置
		for (byte i = 0; i < 6; i++) {
			itemInfos[i] = new ItemInfo();
			buylist.addItem(itemInfos[i]);
		}

		leftEdge.addChild(buylist);

		addClientItem(leftEdge);

		// 接收商店数据
		setOnNetRcvAction((short) 8320, rcvDataAction);
	}

	@Override
	public final void onOpened() {
		// The request is sent before the slots are blanked; they stay empty until the 8320 reply
		// reaches setData.
		reqData();
		for (byte i = 0; i < 6; i++) {
			itemInfos[i].setItem(null);
		}
	}

	/**
	 * 购买物品信息窗口
	 */
	static class ItemInfo extends Container {
		Component itemIcon = null;
		TextLabel itemName = null;
		TextLabel itemPrice = null;
		ThemeButton buyBtn = null;

		/**
		 * Slot item, which BuyItemClickAction resets, flags and sends when buying; null when the
		 * slot is empty.
		 */
		EquipItem item = null;
		/**
		 * Built with this slot during field initialization; the action only stores the reference.
		 */
		private final ClickAction btnAcion = new BuyItemClickAction(this);

		ItemInfo() {
			setSkin(XmlSkin.load(R.drawable.panel_frame));
			setPadding(2, 5);
			setMargin(1);
			setLayoutManager(DockLayouts.dockVertical);

			// 购买按钮
			buyBtn = new ThemeButton(GameActivityController.getInstance()
					.getString2(R.string.personal_shop_buy), 0xFFFFFFFF, 18);
			buyBtn.setSize(80, 26);
			buyBtn.setOnTouchClickAction(btnAcion);
			buyBtn.setAlign(HAlign.Center, VAlign.Bottom);
			// Hidden until setItem receives an item.
			buyBtn.setVisible(false);
			addComponent(buyBtn);

			// 价钱
			itemPrice = new TextLabel("", 0xFF00CCFF, 16);
			itemPrice.setAlign(HAlign.Center, VAlign.Bottom);
			addComponent(itemPrice);

			// 物品名
			itemName = new TextLabel("", 0xFFFFFFFF, 16);
			itemName.setAlign(HAlign.Center, VAlign.Bottom);
			addComponent(itemName);

			// 物品图标
			itemIcon = new Component();
			itemIcon.setAlign(HAlign.Center, VAlign.Top);
			itemIcon.setSize(40, 40);
			addComponent(itemIcon);
		}

		@Override
		protected void doLayout() {
			super.doLayout();
		}

		/**
		 * Validity is separate from visibility, and setItem never changes it. A slot keeps its
		 * validity until the next setData, so a bought slot stays disabled until then.
		 */
		void setCanBuy(boolean v) {
			buyBtn.setValid(v);
		}

		void setItem(EquipItem item) {
			this.item = item;
			if (item == null) {
				itemIcon.setSkin(null);
				itemName.setText("");
				itemPrice.setText("");
				buyBtn.setVisible(false);
			} else {
				itemIcon.setSkin(new BitmapWidget(ResManager
						.loadBitmap_IconItem(item.getIconId())));

				StringBuilder name = new StringBuilder(item.getName());

				// A positive count is appended after an x, e.g. a count of 3 on the name Potion
				// shows Potionx3; a count of 0 shows the bare name.
				if (item.getCount() > 0) {
					name.append("x").append(item.getCount());
				}

				itemName.setText(name.toString());
				itemPrice.setText(GameActivityController.getInstance()
						.getString2(R.string.personal_shop_price)
						+ item.getPrice().getValue());
				buyBtn.setVisible(true);
			}
		}
	}
}
