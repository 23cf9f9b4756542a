/*
 * Single network handler that TraderView registers for codes 8231, 8240 and 8241. It dispatches on
 * the packet code, reads a fresh TradeData and calls the matching view update; any other code is
 * ignored.
 */
package game.ui.shop;

import data.trade.TradeData;

import app.action.ClickAction;
import app.event.BaseEvent;
import app.event.net.NetEvent;

/**
 * 所有服务器返回数据的接收处理
 */
class TraderNetAction implements ClickAction {
	final TraderView traderView;

	TraderNetAction(TraderView traderView) {
		this.traderView = traderView;
	}

	@Override
	public void execute(BaseEvent evt) {
		// 获取数据包
		NetEvent event = (NetEvent) evt;
		switch (event.packet.getCode()) {
		case 8231: // 接收所有数据
			// The stored data is replaced before reading, so the following refresh sees this
			// packet's contents.
			traderView.tradeItems = new TradeData();
			// 拿取商品信息
			event.packet.read(traderView.tradeItems);
			traderView.refresh();
			break;
		case 8240: // 回购某个商品
			TradeData items = new TradeData();
			event.packet.read(items);
			traderView.refreshBuyBackSingle(items);
			break;
		case 8241: // 回购商品列表
			items = new TradeData();
			event.packet.read(items);
			traderView.refreshBuyBackList(items);
			break;
		default:
			break;
		}
	}

}
