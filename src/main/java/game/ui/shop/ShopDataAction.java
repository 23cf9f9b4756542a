/*
 * Handles packet code 8320 for the personal shop: it reads the packet into a new ShopData, hands
 * it to setData, and consumes the event.
 */
package game.ui.shop;

import model.item.ShopData;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;
import app.core.net.Packet;

/**
 * 接收商店数据
 */
class ShopDataAction implements ClickAction {
	final PersonalShop shop;

	ShopDataAction(PersonalShop shop) {
		this.shop = shop;
	}

	@Override
	public void execute(BaseEvent evt) {
		// 获取数据包
		NetEvent netevent = (NetEvent) evt;
		Packet packet = netevent.packet;
		// 数据缓冲器
		ShopData shopdata = new ShopData();

		// 读取数据
		packet.read(shopdata);

		// 设置数据
		shop.setData(shopdata);

		evt.consume();
	}
}
