package game.ui.shop;

import model.item.TradeItemList;

import app.core.action.ClickAction;
import app.core.event.TouchEvent;
import app.core.event.net.NetEvent;

/**
 * 所有服务器返回数据的接收处理
 */
class TraderNetAction implements ClickAction {
	final TraderView traderView;

	TraderNetAction(TraderView traderView) {
		this.traderView = traderView;
	}

	@Override
	public void execute(TouchEvent evt) {
		// 获取数据包
		NetEvent event = (NetEvent) evt;
		// 8231 replaces the whole trade list and refreshes even when the dialog is not active.
		// 8240 and 8241 each read a fresh list and only change tab 1.
		switch (event.packet.getOpcode()) {
		case 8231: // 接收所有数据
			traderView.tradeItems = new TradeItemList();
			// 拿取商品信息
			event.packet.read(traderView.tradeItems);
			traderView.refresh();
			break;
		case 8240: // 回购某个商品
			TradeItemList items = new TradeItemList();
			event.packet.read(items);
			traderView.refreshBuyBackSingle(items);
			break;
		case 8241: // 回购商品列表
			items = new TradeItemList();
			event.packet.read(items);
			traderView.refreshBuyBackList(items);
			break;
		default:
			break;
		}
	}

}
