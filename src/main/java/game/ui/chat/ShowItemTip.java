/*
 * Singleton tip panel that shows one equipment item's icon and rich-text description, fetching the
 * item from the server on demand. showItemGrid reuses the cached item when the id matches.
 * Otherwise it sends a request packet with opcode 16401, clears the panel, shows loading text at a
 * placeholder height, and opens the panel through Tip. The reply handler registered in the
 * constructor for opcode 16402 reads an EquipItem and passes it to setItemGrid. That call fills
 * the icon and text, resizes the panel and reports the new height to Tip, so the panel grows after
 * it is already on screen.
 */
package game.ui.chat;

import com.game.app.GameActivityController;
import com.game.app.R;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;
import app.ui.widget.RichTextView;
import app.ui.Component;
import app.ui.Container;
import app.layout.DockLayouts;
import app.layout.LayoutStrategies;
import app.widget.HAlign;
import app.widget.VAlign;
import app.widget.graphic.BitmapWidget;

import model.item.EquipItem;
import game.res.ResManager;
import game.ui.skin.XmlSkin;
import game.ui.tip.Tip;

class ShowItemTip extends Container
{
	/**
	 * Created on the first call to Instance(); the reply handler exists only after that.
	 */
	private static ShowItemTip instance = null;
	/**
	 * setItemGrid compares this by reference, while showItemGrid compares it by id.
	 */
	private EquipItem curItem;
	private Component icon;
	private RichTextView rtDesc;
	
	private final ClickAction rcvItemAction = new ClickAction(){
		@Override
		public void execute(BaseEvent e) {
			// Each reply builds a fresh EquipItem, so it never equals the cached reference and
			// always refreshes the panel.
			Packet dIn = ((NetEvent)e).packet;
			EquipItem item = new EquipItem();
			dIn.read(item);
			setItemGrid(item);
			e.consume();
		}
	};

	private ShowItemTip() {
		setLayoutManager(DockLayouts.dockFill);
		setSkin(XmlSkin.load(R.drawable.fo));
		setPadding(5);
		// The fixed width of 190 bounds the description, which fills the parent's width.
		setWidth(190);
		// 道具图标
		icon = new Component();
		icon.setClipToContent(true);
		addComponent(icon);
		// 道具描述
		rtDesc = new RichTextView("", -1, 18);
		rtDesc.setFillParentWidth(true);
		addComponent(rtDesc);
		// 自动调整高度
		setLayoutManager(LayoutStrategies.stackColumn);
		// 服务器回应道具数据
		setOnNetRcvAction((short) 16402, rcvItemAction);
	}

	public static ShowItemTip Instance() {
		if (instance == null)
			instance = new ShowItemTip();
		return instance;
	}
	/** 请求道具数据 */
	void requestItemData(long id) {
		// 发送ID给服务器请求数据
		Packet dOut = Packet.create((short) 16401);
		EquipItem item = new EquipItem();
		item.setId(id);
		item.addFlag(1);
		dOut.write(item);
		GameActivityController.getInstance().getInputManager().send(dOut);
	}
	/** 显示道具信息 */
	void setItemGrid(EquipItem item) {
		if (curItem != item) {
			curItem = item;
			if (curItem == null) {
				icon.setContent(null);
				rtDesc.setText("");
			} else {
				icon.setContent(new BitmapWidget(
						ResManager.loadBitmap_IconItem(item
								.getIconId())));
				String sDesc = com.tooltip.LevelNames.describe(item);
				rtDesc.setText(sDesc);
				// The height is the description's height plus 50; a description 120 tall gives a
				// panel 170 tall.
				setHeight(50 + rtDesc.height());
				// The tip is usually already open with the placeholder height, so its frame is
				// resized to match.
				Tip.Instance().setTipHeight(this.height());
			}
		}
	}
	/** 当点击道具连接时显示道具信息 */
	void showItemGrid(long id, int x, int y, HAlign ha, VAlign va) {
		// A request goes out only when nothing is cached or the id differs; the same id just
		// reopens the panel with the cached data.
		if (curItem == null || curItem.getId() != id) {
			requestItemData(id);
			// Clearing curItem first lets the later reply install its item. It also empties the
			// text, so the loading text has to be set after this call.
			setItemGrid(null);
			rtDesc.setText(GameActivityController.getInstance().getString2(R.string.uR) + "...");
			// Placeholder height while waiting: 128 + 50 + 12 = 190.
			setHeight(128 + 50 + 12);
		}
		Tip.Instance().show(this, x, y, ha, va);
	}
}
